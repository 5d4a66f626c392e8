// Stand-in for Minecraft's EntityRendererFactory (class_5617): builds an entity renderer from the client's render context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> method_32166(class_5618 context);

    /** What a renderer gets when it is built: the dispatcher, the block renderer and the font. */
    final class class_5618 {
        private final class_898 dispatcher;
        private final class_776 blocks;
        private final class_327 font;

        public class_5618(class_898 dispatcher, class_776 blocks, class_327 font) {
            this.dispatcher = dispatcher;
            this.blocks = blocks;
            this.font = font;
        }

        public class_898 hostDispatcher() {
            return dispatcher;
        }

        public class_776 hostBlocks() {
            return blocks;
        }

        public class_327 hostFont() {
            return font;
        }
    }
}
