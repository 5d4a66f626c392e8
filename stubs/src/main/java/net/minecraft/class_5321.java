// Stand-in for Minecraft's RegistryKey (class_5321): an interned (registry id, value id) pair, so keys compare with ==.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60656("root");
    private static final Map<String, class_5321<?>> INTERNED = new ConcurrentHashMap<>();

    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INTERNED.computeIfAbsent(registry + " / " + value, k -> new class_5321<>(registry, value));
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return intern(registry.value, value);
    }

    /** The key of a registry itself (its parent is minecraft:root). */
    public static <T> class_5321<class_2378<T>> hostOfRegistry(class_2960 id) { return intern(ROOT, id); }

    public class_2960 method_29177() { return value; }

    /** Id of the registry this key belongs to. */
    public class_2960 hostRegistry() { return registry; }

    public boolean hostIsRegistryKey() { return registry.equals(ROOT); }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
