// Stand-in for Minecraft's AquaticMoveControl (class_5757): swims toward the wanted point in water (up and down too), walks slowly on land.
package net.minecraft;

public class class_5757 extends class_1335 {
    private final float hostWaterSpeed, hostAirSpeed;

    /**
     * pitchChange, yawChange and buoyant are ignored; Minecraft uses them to turn the mob and lift
     * it in water.
     */
    public class_5757(class_1308 mob, int pitchChange, int yawChange, float speedInWater, float speedInAir, boolean buoyant) {
        super(mob);
        hostWaterSpeed = speedInWater;
        hostAirSpeed = speedInAir;
    }

    @Override
    public void hostTick() {
        boolean moving = hostMoving;
        super.hostTick();
        hostMob.hostSetVertical(0);
        if (!moving) return;
        if (hostMob.method_5799()) {
            double dy = hostY - hostMob.method_23318();
            hostMob.method_5762(0, Math.max(-0.05, Math.min(0.05, dy * 0.05)), 0);
            hostMob.hostSetInput(hostMob.method_6029(), hostMob.method_6029(), false);
        } else {
            hostMob.hostSetInput(hostMob.method_6029() * hostAirSpeed, hostMob.method_6029() * hostAirSpeed, false);
        }
    }

    public float hostWaterSpeed() { return hostWaterSpeed; }
}
