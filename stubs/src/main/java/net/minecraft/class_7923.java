// Stand-in for Minecraft's Registries (class_7923): holds every registry of this host, made on first use of its key.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_7923 {
    private static final Map<class_5321<?>, class_2378<?>> REGISTRIES = new ConcurrentHashMap<>();

    public static final class_2378<class_3414> field_41172 = hostByKey(class_7924.field_41225);
    public static final class_2378<class_1291> field_41174 = hostByKey(class_7924.field_41208);
    public static final class_2378<class_2248> field_41175 = hostByKey(class_7924.field_41254);
    public static final class_2378<class_1792> field_41178 = hostByKey(class_7924.field_41197);

    private class_7923() {}

    /** The registry named by a RegistryKeys key (created empty on first use); null for a key that names no registry. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> class_2378<T> hostByKey(class_5321<? extends class_2378<? extends T>> key) {
        if (key == null || !key.hostIsRegistryKey()) return null;
        return (class_2378<T>) REGISTRIES.computeIfAbsent(key, k -> new class_2378((class_5321) k));
    }

    public static Map<class_5321<?>, class_2378<?>> hostAll() { return Map.copyOf(REGISTRIES); }
}
