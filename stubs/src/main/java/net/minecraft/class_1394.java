// Stand-in for Minecraft's WanderAroundFarGoal (class_1394): now and then walks to a random spot nearby.
package net.minecraft;

public class class_1394 extends class_1352 {
    protected final class_1314 hostMob;
    private final double hostSpeed;
    private final int hostChance;
    private class_243 hostSpot;

    public class_1394(class_1314 mob, double speed) { this(mob, speed, 120); }

    protected class_1394(class_1314 mob, double speed, int chance) {
        hostMob = mob;
        hostSpeed = speed;
        hostChance = chance;
        hostSetControls(HostControl.MOVE);
    }

    protected class_243 hostPick() { return hostMob.hostRandomSpot(10, false); }

    @Override
    public boolean hostCanStart() {
        // Skips Minecraft's checks for a controlling passenger and for a high despawn counter.
        if (hostMob.field_5974.method_43048(Math.max(1, hostChance)) != 0) return false;
        hostSpot = hostPick();
        return hostSpot != null;
    }

    @Override public boolean hostShouldContinue() { return !hostMob.method_5942().hostIsIdle(); }
    @Override public void hostStart() { hostMob.method_5942().hostMoveTo(hostSpot.field_1352, hostSpot.field_1351, hostSpot.field_1350, hostSpeed); }
    @Override public void hostStop() { hostMob.method_5942().method_6340(); }
}
