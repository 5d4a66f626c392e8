// Stand-in for GeckoLib's GeoAnimatable: an object with animation controllers and a cache holding their state.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /** The animation clock in ticks. */
    default double getTick(Object object) {
        return 0;
    }
}
