// Stand-in for GeckoLib's AnimatableManager: the controllers one animatable registered, updated together, looked up by name and described for the host.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            Collections.addAll(this.controllers, controllers);
            return this;
        }
    }

    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<?> c : registrar.controllers()) controllers.put(c.getName(), (AnimationController<T>) c);
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return controllers;
    }

    public boolean tryTriggerAnimation(String controllerName, String animName) {
        AnimationController<T> c = controllers.get(controllerName);
        // A null controller name finds no controller here and gives false, unlike GeckoLib, where
        // a null name searches every controller for the animation.
        return c != null && c.tryTriggerAnimation(animName);
    }

    /** "controller=stage>stage" per controller (short animation names, "-" when stopped), with the triggered ones. */
    public String hostDescribe() {
        StringBuilder b = new StringBuilder();
        for (AnimationController<T> c : controllers.values()) {
            RawAnimation a = c.getCurrentRawAnimation();
            b.append(b.length() == 0 ? "" : " ").append(c.getName()).append('=');
            b.append(a == null ? "-" : String.join(">", a.getAnimationStages().stream()
                    .map(st -> st.animationName().substring(st.animationName().lastIndexOf('.') + 1)).toList()));
            if (!c.hostTriggered().isEmpty()) b.append(" triggered ").append(c.hostTriggered());
        }
        return b.toString();
    }

    /** Runs every controller's handler once with this state (a frame, or a tick). */
    public void hostUpdate(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean moving) {
        double tick = animatable.getTick(animatable) + partialTick;
        for (AnimationController<T> c : controllers.values()) {
            c.process(new AnimationState<>(animatable, limbSwing, limbSwingAmount, partialTick, moving), tick);
        }
    }
}
