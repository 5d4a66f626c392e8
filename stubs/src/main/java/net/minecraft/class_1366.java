// Stand-in for Minecraft's MeleeAttackGoal (class_1366): goes straight at the target and hits it when in reach, once per 20 ticks.
package net.minecraft;

public class class_1366 extends class_1352 {
    protected final class_1314 hostMob;
    private final double hostSpeed;
    private final boolean hostPauseWhenIdle;
    private int hostCooldown, hostRepath;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        hostMob = mob;
        hostSpeed = speed;
        hostPauseWhenIdle = pauseWhenMobIdle;
        hostSetControls(HostControl.MOVE, HostControl.LOOK);
    }

    @Override
    public boolean hostCanStart() {
        class_1309 t = hostMob.method_5968();
        return t != null && t.method_5805() && !(t instanceof class_1657 p && (p.method_7325() || p.method_7337()));
    }

    @Override
    public boolean hostShouldContinue() {
        // Never reads hostPauseWhenIdle; in Minecraft, passing false ends the goal once navigation
        // is idle. Minecraft's start check also needs a path to the target.
        return hostCanStart() && hostMob.method_5858(hostMob.method_5968()) < 48 * 48;
    }

    @Override
    public void hostStart() {
        hostMob.method_5942().hostMoveTo(hostMob.method_5968(), hostSpeed);
        hostMob.method_19540(true);
        hostRepath = 0;
    }

    @Override
    public void hostStop() {
        hostMob.method_5942().method_6340();
        hostMob.method_19540(false);
    }

    @Override
    public void hostTick() {
        class_1309 target = hostMob.method_5968();
        if (target == null) return;
        hostMob.method_5988().method_35111(target);
        if (--hostRepath <= 0 || hostMob.method_5942().hostIsIdle()) {
            hostRepath = 4 + hostMob.field_5974.method_43048(7);
            hostMob.method_5942().hostMoveTo(target, hostSpeed);
        }
        if (hostCooldown > 0) hostCooldown--;
        double reach = hostMob.method_17681() * 2.0 * hostMob.method_17681() * 2.0 + target.method_17681();
        if (hostCooldown <= 0 && hostMob.method_5858(target) <= Math.max(reach, 1.5 * 1.5) && hostMob.method_6057(target)) {
            hostCooldown = 20;
            hostMob.method_6121(target);
        }
    }

    public boolean hostPausesWhenIdle() { return hostPauseWhenIdle; }
}
