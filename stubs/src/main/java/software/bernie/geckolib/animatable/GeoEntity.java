// Stand-in for GeckoLib's GeoEntity: an animated entity; its clock is the entity age and triggerAnim starts a triggerable animation on one controller.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) {
        return ((class_1297) entity).field_6012;
    }

    /** Starts the named triggerable animation on the named controller (the stand-in keeps one instance per entity, shared by both sides). */
    default void triggerAnim(String controllerName, String animName) {
        class_1297 self = (class_1297) this;
        getAnimatableInstanceCache().getManagerForId(self.method_5628()).tryTriggerAnimation(controllerName, animName);
    }
}
