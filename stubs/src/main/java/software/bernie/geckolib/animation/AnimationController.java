// Stand-in for GeckoLib's AnimationController: runs its handler on every update to pick the animation, keeps triggerable animations and records the ones triggered.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private final List<String> triggered = new ArrayList<>();
    private RawAnimation pendingTrigger;
    private String pendingTriggerName;
    private RawAnimation currentAnimation;
    private RawAnimation requested;
    private PlayState playState = PlayState.STOP;
    private double animationStart;
    private int updates;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = stateHandler;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerableAnimations.put(animName, animation);
        return this;
    }

    public String getName() { return name; }
    public int getTransitionLength() { return transitionLength; }
    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }
    public PlayState getPlayState() { return playState; }

    /** Ticks since the current animation started (on the animatable's clock). */
    public double hostAnimationTime(double tick) { return tick - animationStart; }

    /** Times the handler ran. */
    public int hostUpdates() { return updates; }

    /** Names of the triggerable animations triggered so far, in order. */
    public List<String> hostTriggered() { return triggered; }

    public void setAnimation(RawAnimation animation) {
        requested = animation;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim == null) return false;
        pendingTrigger = anim;
        pendingTriggerName = animName;
        triggered.add(animName);
        return true;
    }

    /**
     * One update: runs the handler; a pending triggered animation plays instead of the handler's choice. With no
     * animation files in the stand-in host, a triggered animation lasts one update.
     */
    public void process(AnimationState<T> state, double tick) {
        updates++;
        state.controller = this;
        requested = null;
        PlayState result = stateHandler.handle(state);
        RawAnimation next = result == PlayState.CONTINUE ? requested : null;
        if (pendingTrigger != null) {
            next = pendingTrigger;
            result = PlayState.CONTINUE;
            pendingTrigger = null;
            pendingTriggerName = null;
        }
        playState = result;
        if (next == null ? currentAnimation != null : !next.equals(currentAnimation)) animationStart = tick;
        currentAnimation = next;
    }

    @Override
    public String toString() {
        return "AnimationController[" + name + " " + playState + " " + currentAnimation
                + (pendingTriggerName == null ? "" : " trigger " + pendingTriggerName) + "]";
    }
}
