// Stand-in for Minecraft's DataTracker (class_2945): an entity's synced values; a change tells the entity (onTrackedDataSet).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_2945 {
    private final class_1297 hostEntity;
    private final Map<class_2940<?>, Object> hostValues;

    private class_2945(class_1297 entity, Map<class_2940<?>, Object> values) { hostEntity = entity; hostValues = values; }

    /**
     * Ignores the owner class; keys take ids from one global counter, unlike Minecraft's per-class
     * ids.
     */
    public static <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> handler) { return new class_2940<>(handler); }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!hostValues.containsKey(key)) throw new IllegalArgumentException("Unknown tracked data " + key + " for " + hostEntity.getClass().getName());
        return (T) hostValues.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!hostValues.containsKey(key)) throw new IllegalArgumentException("Unknown tracked data " + key + " for " + hostEntity.getClass().getName());
        if (Objects.equals(hostValues.get(key), value)) return;
        // Stores a copy, unlike Minecraft, which stores the given value and copies only when
        // sending it.
        hostValues.put(key, key.hostHandler().hostCopy(value));
        hostEntity.method_5674(key);
    }

    /** Collects the values an entity defines while it is built. */
    public static final class class_9222 {
        private final class_1297 hostEntity;
        private final Map<class_2940<?>, Object> hostValues = new LinkedHashMap<>();

        public class_9222(class_1297 entity) { hostEntity = entity; }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (hostValues.containsKey(key)) throw new IllegalArgumentException("Duplicate tracked data " + key);
            hostValues.put(key, value);
            return this;
        }

        public class_2945 hostBuild() { return new class_2945(hostEntity, hostValues); }
    }
}
