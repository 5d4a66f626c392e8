// Stand-in for Minecraft's AbstractBlock (class_4970): the block behaviour a block overrides (shapes, use, ticks, place/replace hooks) and its Settings builder.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 hostSettings;

    protected class_4970(class_2251 settings) {
        this.hostSettings = settings;
    }

    public class_2251 hostSettings() { return hostSettings; }

    protected abstract MapCodec<? extends class_2248> method_53969();

    /** A codec that makes the block from default settings; the host never stores blocks by codec. */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        // Unlike Minecraft's codec, which reads and writes the block's settings, decode ignores
        // its input and builds from default settings, and encode adds nothing.
        return new MapCodec<B>() {
            @Override
            public <T> DataResult<B> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(factory.apply(class_2251.method_9637()));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(B value, DynamicOps<T> ops, Map<String, T> out) {
                return DataResult.success(out);
            }
        };
    }

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    /**
     * Minecraft's default outline shape is a full cube; here it is whatever shape the settings
     * hold.
     */
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return hostSettings.hostShape;
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return hostSettings.hostCollidable ? method_9530(state, world, pos, context) : class_259.hostEmpty();
    }

    protected class_3610 method_9545(class_2680 state) { return class_3612.hostEMPTY.hostDefault(); }

    protected boolean method_9542(class_2680 state) { return hostSettings.hostRandomTicks; }

    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    /** Called after the state is put in the world (server side). */
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    /** Called when the state is replaced by another (server side); drops the block entity when the block changes. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Host: a player uses the block at pos with the stack in hand (item interaction first, then the plain one). */
    public class_1269 hostUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
            class_1799 stack, class_3965 hit) {
        // Minecraft runs the plain use only for the main hand and returns an accepted item result
        // as is; here any hand falls through, and any other item result becomes PASS.
        class_9062 r = method_55765(stack, state, world, pos, player, hand, hit);
        return r.hostPassesToBlock() ? method_55766(state, world, pos, player, hit) : class_1269.field_5811;
    }

    public void hostRandomTick(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        method_9514(state, world, pos, random);
    }

    public void hostAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 old, boolean notify) {
        method_9615(state, world, pos, old, notify);
    }

    public void hostReplaced(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) {
        method_9536(state, world, pos, next, moved);
    }

    // Stand-in for AbstractBlock.Settings (class_2251): the builder of a block's plain properties.
    public static class class_2251 {
        public float hostHardness;
        public float hostResistance;
        public boolean hostCollidable = true;
        public boolean hostDropsNothing;
        public boolean hostOpaque = true;
        public boolean hostRandomTicks;
        public boolean hostAir;
        public boolean hostReplaceable;
        public boolean hostSolid;
        public ToIntFunction<class_2680> hostLuminance = s -> 0;
        public class_3620 hostMapColor;
        public class_3619 hostPiston = class_3619.hostNORMAL;
        public class_2498 hostSounds;
        public class_265 hostShape = class_259.method_1077();
        /**
         * These tests default to true for every state, whereas Minecraft's defaults depend on the
         * state's shape (a full cube or a solid top face) and, for spawning, on its light.
         */
        public class_4972<class_1299<?>> hostAllowsSpawning = (s, w, p, t) -> true;
        public class_4973 hostSolidBlock = (s, w, p) -> true;
        public class_4973 hostSuffocates = (s, w, p) -> true;
        public class_4973 hostBlockVision = (s, w, p) -> true;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_31710(class_3620 color) { hostMapColor = color; return this; }

        public class_2251 method_9629(float hardness, float resistance) { hostHardness = hardness; hostResistance = resistance; return this; }

        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }

        public class_2251 method_9634() { hostCollidable = false; hostOpaque = false; return this; }

        public class_2251 method_42327() { hostDropsNothing = true; return this; }

        public class_2251 method_22488() { hostOpaque = false; return this; }

        /**
         * This records nothing, while Minecraft marks the block's bounds as dynamic.
         */
        public class_2251 method_9624() { return this; }

        public class_2251 method_51369() { hostSolid = true; return this; }

        public class_2251 method_9640() { hostRandomTicks = true; return this; }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { hostLuminance = luminance; return this; }

        public class_2251 method_50012(class_3619 behavior) { hostPiston = behavior; return this; }

        public class_2251 method_9626(class_2498 sounds) { hostSounds = sounds; return this; }

        public class_2251 method_26235(class_4972<class_1299<?>> predicate) { hostAllowsSpawning = predicate; return this; }

        public class_2251 method_26236(class_4973 predicate) { hostSolidBlock = predicate; return this; }

        public class_2251 method_26243(class_4973 predicate) { hostSuffocates = predicate; return this; }

        public class_2251 method_26245(class_4973 predicate) { hostBlockVision = predicate; return this; }

        /** Host: air (empty, replaceable, no collision). */
        public class_2251 hostAir() { hostAir = true; hostReplaceable = true; hostShape = class_259.hostEmpty(); return method_9634(); }

        public class_2251 hostReplaceable() { hostReplaceable = true; return this; }

        public class_2251 hostShape(class_265 shape) { hostShape = shape; return this; }
    }

    // Stand-in for AbstractBlock.TypedContextPredicate (class_4972).
    @FunctionalInterface
    public interface class_4972<A> {
        boolean test(class_2680 state, class_1922 world, class_2338 pos, A value);
    }

    // Stand-in for AbstractBlock.ContextPredicate (class_4973).
    @FunctionalInterface
    public interface class_4973 {
        boolean test(class_2680 state, class_1922 world, class_2338 pos);
    }
}
