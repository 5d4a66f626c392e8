// Stand-in for Minecraft's LookAtEntityGoal (class_1361): now and then looks at the nearest entity of a kind for a while.
package net.minecraft;

public class class_1361 extends class_1352 {
    private final class_1308 hostMob;
    private final Class<? extends class_1309> hostType;
    private final float hostRange;
    private class_1309 hostTarget;
    private int hostTicks;

    public class_1361(class_1308 mob, Class<? extends class_1309> type, float range) {
        hostMob = mob;
        hostType = type;
        hostRange = range;
        hostSetControls(HostControl.LOOK);
    }

    @Override
    public boolean hostCanStart() {
        if (hostMob.field_5974.method_43057() >= 0.02f) return false;
        // Always searches nearby, whereas Minecraft's goal first looks at the mob's current target
        // when it has one.
        hostTarget = null;
        double best = hostRange * hostRange;
        for (class_1309 e : hostMob.method_37908().method_8390(hostType, hostMob.method_5829().method_1014(hostRange), e -> e != hostMob && e.method_5805())) {
            double d = hostMob.method_5858(e);
            if (d <= best) { best = d; hostTarget = e; }
        }
        return hostTarget != null;
    }

    @Override
    public boolean hostShouldContinue() {
        return hostTarget != null && hostTarget.method_5805() && hostMob.method_5858(hostTarget) <= hostRange * hostRange && hostTicks > 0;
    }

    @Override public void hostStart() { hostTicks = 40 + hostMob.field_5974.method_43048(40); }
    @Override public void hostStop() { hostTarget = null; }
    @Override public void hostTick() { hostTicks--; hostMob.method_5988().method_35111(hostTarget); }
}
