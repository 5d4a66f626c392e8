// Stand-in for Minecraft's BlockEntityType (class_2591): makes a block entity for the blocks it belongs to; holds the vanilla chest and sign types.
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> hostCHEST = reg("chest", class_2595::new, class_2246.field_10034);
    /**
     * The sign type is bound to one block here, unlike the game's, which lists every standing and
     * wall sign.
     */
    public static final class_2591<class_2625> hostSIGN = reg("sign", class_2625::new, class_2246.field_10330);

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    private static <T extends class_2586> class_2591<T> reg(String name, class_5559<T> factory, class_2248 block) {
        class_2591<T> type = new class_2591<>(factory, Set.of(block));
        return class_7923.<class_2591<?>>hostByKey(class_7924.field_41255).hostRegister(class_2960.method_60656(name), type);
    }

    public T hostCreate(class_2338 pos, class_2680 state) { return factory.create(pos, state); }

    public boolean hostSupports(class_2680 state) { return blocks.contains(state.method_26204()); }

    // Stand-in for BlockEntityType.BlockEntityFactory (class_5559).
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    // Stand-in for BlockEntityType.Builder (class_2592).
    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        /** The data-fixer type argument is unused by the host. */
        public class_2591<T> method_11034(Object type) {
            return new class_2591<>(factory, blocks);
        }
    }
}
