// Stand-in for Minecraft's EntityRendererFactory (class_5617): builds an entity renderer from the client's render context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> method_32166(class_5618 context);

    /** What a renderer gets when it is built: the dispatcher it draws for. */
    final class class_5618 {
        private final class_898 dispatcher;

        public class_5618(class_898 dispatcher) {
            this.dispatcher = dispatcher;
        }

        public class_898 hostDispatcher() {
            return dispatcher;
        }
    }
}
