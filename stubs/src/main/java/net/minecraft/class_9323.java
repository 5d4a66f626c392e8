// Stand-in for Minecraft's ComponentMap (class_9323): data components by type (what an item stack or block entity carries).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Components are kept in one insertion-ordered map that hostSet changes in place, while
 * Minecraft's ComponentMap offers no setter; the builder hands out a shallow copy. Saving skips
 * types without an id or codec and drops values that fail to encode, and loading skips unknown ids
 * and values that fail to parse.
 */
public class class_9323 {
    private final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

    public class_9323() {}

    public static class_9324 hostBuilder() { return new class_9324(); }

    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<? extends T> type) { return (T) values.get(type); }

    public boolean hostContains(class_9331<?> type) { return values.containsKey(type); }

    /** Sets (value non-null) or removes (null) a component; returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T hostSet(class_9331<? super T> type, T value) {
        return (T) (value == null ? values.remove(type) : values.put(type, value));
    }

    public Set<class_9331<?>> hostTypes() { return Collections.unmodifiableSet(values.keySet()); }

    public int hostSize() { return values.size(); }

    public class_9323 hostCopy() {
        class_9323 copy = new class_9323();
        copy.values.putAll(values);
        return copy;
    }

    /** Writes every saved component as "<component id>": value through its codec. */
    public class_2487 hostSave() {
        class_2487 tag = new class_2487();
        values.forEach((type, value) -> {
            if (type.hostCodec() == null || type.hostId() == null) return;
            encode(type, value).ifPresent(nbt -> tag.method_10566(type.hostId().toString(), nbt));
        });
        return tag;
    }

    /** Reads components written by hostSave (ids looked up in the data component registry). */
    public static class_9323 hostLoad(class_2487 tag) {
        class_9323 map = new class_9323();
        class_2378<class_9331<?>> registry = class_7923.hostByKey(class_7924.field_49659);
        for (String key : tag.method_10541()) {
            class_2960 id = class_2960.method_12829(key);
            class_9331<?> type = id == null ? null : registry.hostGet(id);
            if (type == null || type.hostCodec() == null) continue;
            type.hostCodec().parse(class_2509.hostInstance, tag.hostGet(key)).result().ifPresent(v -> map.values.put(type, v));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static <T> java.util.Optional<class_2520> encode(class_9331<T> type, Object value) {
        return type.hostCodec().encodeStart(class_2509.hostInstance, (T) value).result();
    }

    @Override public boolean equals(Object o) { return o instanceof class_9323 m && m.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() { return values.toString(); }

    public static final class class_9324 {
        private final class_9323 map = new class_9323();

        public class_9324() {}

        public <T> class_9324 method_57840(class_9331<T> type, T value) {
            map.hostSet(type, value);
            return this;
        }

        public class_9323 hostBuild() { return map.hostCopy(); }
    }
}
