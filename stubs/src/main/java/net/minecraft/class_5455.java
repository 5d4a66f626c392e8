// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the world's registries (damage types, dimensions, ...) by key.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    class_5455 HOST = new class_5455() {};

    /** The one manager of this host: every registry lives in class_7923. */
    static class_5455 hostInstance() { return HOST; }

    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<E> registry = class_7923.hostByKey(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }
}
