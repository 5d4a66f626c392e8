// Stand-in for Minecraft's Registry (class_2378): maps ids to values and back, with raw ids and one entry (holder) per value.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * A registry that accepts new entries at any time: Minecraft's registries are frozen after startup
 * and then throw on a new entry, but this stub has no frozen state, so hostRegister only refuses a
 * duplicate id or value.
 */
public class class_2378<T> implements class_7225.class_7226<T>, class_2359<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<T, class_6880.class_6883<T>> entries = new IdentityHashMap<>();
    private final List<T> rawIds = new ArrayList<>();
    private final Map<T, Integer> rawIdOf = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    /** Adds value under id; returns value. A second value for the same id is refused. */
    public synchronized <V extends T> V hostRegister(class_2960 id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.method_29177());
        if (ids.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.method_29177() + ": " + id);
        byId.put(id, value);
        ids.put(value, id);
        entries.put(value, new class_6880.class_6883<>(class_5321.method_29179(key, id), value));
        rawIdOf.put(value, rawIds.size());
        rawIds.add(value);
        return value;
    }

    public class_2960 method_10221(T value) { return ids.get(value); }

    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

    public class_6880.class_6883<T> method_40290(class_5321<T> k) {
        T value = byId.get(k.method_29177());
        if (value == null) throw new IllegalStateException("Missing key in " + key.method_29177() + ": " + k.method_29177());
        return entries.get(value);
    }

    /** The registered entry of value, or a direct entry when value is not registered. */
    public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> e = entries.get(value);
        return e != null ? e : class_6880.method_40223(value);
    }

    @Override public Optional<class_6880.class_6883<T>> hostEntry(class_5321<T> k) {
        T value = byId.get(k.method_29177());
        return value == null ? Optional.empty() : Optional.of(entries.get(value));
    }

    public T hostGet(class_2960 id) { return byId.get(id); }

    public boolean hostContains(class_2960 id) { return byId.containsKey(id); }

    public class_5321<? extends class_2378<T>> hostKey() { return key; }

    @Override public int hostRawId(T value) { return rawIdOf.getOrDefault(value, -1); }

    @Override public T hostByRawId(int id) { return id >= 0 && id < rawIds.size() ? rawIds.get(id) : null; }

    @Override public int hostSize() { return rawIds.size(); }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(rawIds).iterator(); }

    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
