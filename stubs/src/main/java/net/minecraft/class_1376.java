// Stand-in for Minecraft's LookAroundGoal (class_1376): now and then looks in a random direction.
package net.minecraft;

public class class_1376 extends class_1352 {
    private final class_1308 hostMob;
    private double hostDx, hostDz;
    private int hostTicks;

    public class_1376(class_1308 mob) {
        hostMob = mob;
        // Claims only LOOK, unlike Minecraft's LookAroundGoal, which also claims MOVE.
        hostSetControls(HostControl.LOOK);
    }

    @Override public boolean hostCanStart() { return hostMob.field_5974.method_43057() < 0.02f; }
    @Override public boolean hostShouldContinue() { return hostTicks >= 0; }

    @Override
    public void hostStart() {
        double a = Math.PI * 2 * hostMob.field_5974.method_43058();
        hostDx = Math.cos(a);
        hostDz = Math.sin(a);
        hostTicks = 20 + hostMob.field_5974.method_43048(20);
    }

    @Override
    public void hostTick() {
        hostTicks--;
        hostMob.method_5988().hostLookAt(hostMob.method_23317() + hostDx, hostMob.method_23320(), hostMob.method_23321() + hostDz);
    }
}
