// Stand-in for Minecraft's MoveControl (class_1335): walks a mob straight toward a wanted point at a speed; jumps over blocked steps.
package net.minecraft;

public class class_1335 {
    protected final class_1308 hostMob;
    protected double hostX, hostY, hostZ, hostSpeed;
    protected boolean hostMoving;

    public class_1335(class_1308 mob) { hostMob = mob; }

    public void hostMoveTo(double x, double y, double z, double speed) {
        hostX = x; hostY = y; hostZ = z; hostSpeed = speed;
        hostMoving = true;
    }

    public void hostStop() { hostMoving = false; }
    public boolean hostMoving() { return hostMoving; }

    public void hostTick() {
        if (!hostMoving) {
            hostMob.hostSetInput(0, 0, false);
            return;
        }
        hostMoving = false;
        double dx = hostX - hostMob.method_23317(), dy = hostY - hostMob.method_23318(), dz = hostZ - hostMob.method_23321();
        if (dx * dx + dz * dz < 2.5E-7 && Math.abs(dy) < 0.5) {
            hostMob.hostSetInput(0, 0, false);
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
        hostMob.method_36456(hostMob.method_36454() + class_1333.hostClamp(class_1309.hostWrap(yaw - hostMob.method_36454()), 90f));
        float speed = (float) (hostSpeed * hostMob.hostAttribute(class_5134.field_23719));
        // Jumps on a horizontal collision; Minecraft's move control jumps when the target is above
        // step height and horizontally close.
        boolean jump = hostMob.hostHorizontalCollision() && hostMob.method_24828() && dy > -0.5;
        // Minecraft's move control has no ledge check like this.
        if (hostMob.method_24828() && !hostMob.method_5799() && hostDrop(dx, dz)) speed = 0;
        hostMob.hostSetInput(speed, speed, jump);
    }

    /** True when the ground just ahead falls away by more than three blocks (mobs do not walk off ledges). */
    private boolean hostDrop(double dx, double dz) {
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) return false;
        double reach = hostMob.method_17681() / 2 + 0.4;
        class_2338 ahead = class_2338.method_49637(hostMob.method_23317() + dx / len * reach, hostMob.method_23318() - 0.5,
                hostMob.method_23321() + dz / len * reach);
        class_1937 world = hostMob.method_37908();
        for (int i = 0; i < 3; i++) {
            class_2338 p = ahead.method_10086(-i);
            if (!world.method_8320(p).method_26220(world, p).method_1110() || !world.method_8316(p).method_15769()) return false;
        }
        return true;
    }
}
