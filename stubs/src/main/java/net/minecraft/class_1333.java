// Stand-in for Minecraft's LookControl (class_1333): turns a mob's head (and pitch) toward a point or entity.
package net.minecraft;

public class class_1333 {
    protected final class_1308 hostMob;
    private double hostX, hostY, hostZ;
    private int hostLookTicks;

    public class_1333(class_1308 mob) { hostMob = mob; }

    public void method_35111(class_1297 target) { hostLookAt(target.method_23317(), target.method_23320(), target.method_23321()); }

    public void hostLookAt(double x, double y, double z) {
        hostX = x; hostY = y; hostZ = z;
        hostLookTicks = 2;
    }

    public boolean hostActive() { return hostLookTicks > 0; }

    public void hostTick() {
        if (hostLookTicks <= 0) {
            hostMob.field_6241 += class_1309.hostWrap(hostMob.field_6283 - hostMob.field_6241) * 0.3f;
            return;
        }
        hostLookTicks--;
        double dx = hostX - hostMob.method_23317(), dy = hostY - hostMob.method_23320(), dz = hostZ - hostMob.method_23321();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        hostMob.field_6241 += hostClamp(class_1309.hostWrap(yaw - hostMob.field_6241), hostMaxYaw());
        hostMob.method_36457(hostMob.method_36455() + hostClamp(pitch - hostMob.method_36455(), 40f));
    }

    /**
     * Fixed at 30 degrees a tick in this stub; Minecraft takes the turn rate from the mob's own
     * maximum look yaw change.
     */
    protected float hostMaxYaw() { return 30f; }

    protected static float hostClamp(float v, float max) { return Math.max(-max, Math.min(max, v)); }
}
