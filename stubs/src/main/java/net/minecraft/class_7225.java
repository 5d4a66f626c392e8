// Stand-in for Minecraft's RegistryWrapper (class_7225): read access to registries; WrapperLookup hands out a registry by key.
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {
    interface class_7226<T> extends class_7225<T> {
    }

    interface class_7874 {
        /** The registry for key (all registries live in class_7923 here). */
        default <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
            class_2378<T> registry = class_7923.hostByKey(key);
            if (registry == null) throw new IllegalStateException("Missing registry: " + key);
            return registry;
        }
    }
}
