// Stand-in for Minecraft's EntityNavigation (class_1408): heads a mob straight at a point or entity (no path search); gives up when stuck.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1408 {
    protected final class_1308 hostMob;
    protected final class_1937 hostWorld;
    @Nullable private class_243 hostTarget;
    @Nullable private class_1297 hostFollow;
    private double hostSpeed;
    private int hostStuck;
    private double hostLastDist = Double.MAX_VALUE;

    public class_1408(class_1308 mob, class_1937 world) { hostMob = mob; hostWorld = world; }

    /**
     * Always returns true; Minecraft's navigation returns false when no path to the point is
     * found.
     */
    public boolean hostMoveTo(double x, double y, double z, double speed) {
        hostTarget = new class_243(x, y, z);
        hostFollow = null;
        hostSpeed = speed;
        hostStuck = 0;
        hostLastDist = Double.MAX_VALUE;
        return true;
    }

    public boolean hostMoveTo(class_1297 entity, double speed) {
        hostMoveTo(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
        hostFollow = entity;
        return true;
    }

    public void method_6340() { hostTarget = null; hostFollow = null; }
    public boolean hostIsIdle() { return hostTarget == null; }
    @Nullable public class_243 hostTarget() { return hostTarget; }

    protected boolean hostCanGo(class_243 target) { return true; }

    public void hostTick() {
        if (hostTarget == null) return;
        if (hostFollow != null) {
            if (hostFollow.method_31481()) { method_6340(); return; }
            hostTarget = hostFollow.method_19538();
        }
        double dx = hostTarget.field_1352 - hostMob.method_23317(), dz = hostTarget.field_1350 - hostMob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = hostFollow != null ? 0.1 : Math.max(0.5, hostMob.method_17681() / 2);
        if (dist < reach || !hostCanGo(hostTarget)) {
            if (hostFollow == null) method_6340();
            return;
        }
        hostStuck = dist < hostLastDist - 0.01 ? 0 : hostStuck + 1;
        hostLastDist = Math.min(hostLastDist, dist);
        if (hostStuck > 60) { method_6340(); return; }
        hostMob.hostMoveControl().hostMoveTo(hostTarget.field_1352, hostTarget.field_1351, hostTarget.field_1350, hostSpeed);
    }
}
