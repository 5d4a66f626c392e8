// Stand-in for Minecraft's YawAdjustingLookControl (class_1332): a look control for swimmers that also turns the body.
package net.minecraft;

public class class_1332 extends class_1333 {
    private final int hostThreshold;

    public class_1332(class_1308 mob, int yawAdjustThreshold) {
        super(mob);
        hostThreshold = yawAdjustThreshold;
    }

    @Override
    public void hostTick() {
        super.hostTick();
        float diff = class_1309.hostWrap(hostMob.field_6241 - hostMob.field_6283);
        if (Math.abs(diff) > hostThreshold) hostMob.field_6283 += diff - Math.signum(diff) * hostThreshold;
    }
}
