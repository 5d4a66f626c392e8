// Stand-in for Minecraft's BlockEntityRendererFactory (class_5614): builds a block-entity renderer from the client's render context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> method_32144(class_5615 context);

    /** What a block-entity renderer gets when built: the block renderer. */
    final class class_5615 {
        private final class_776 blocks;

        public class_5615(class_776 blocks) {
            this.blocks = blocks;
        }

        public class_776 method_32141() {
            return blocks;
        }
    }
}
