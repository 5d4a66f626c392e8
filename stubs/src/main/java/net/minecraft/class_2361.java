// Stand-in for Minecraft's IdList (class_2361): assigns dense raw ids to values in insertion order (e.g. block states).
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class class_2361<T> implements class_2359<T> {
    private final List<T> list = new ArrayList<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    public class_2361() {}

    /** Adds value (once) and returns its raw id. */
    public int hostAdd(T value) {
        Integer id = ids.get(value);
        if (id != null) return id;
        ids.put(value, list.size());
        list.add(value);
        return list.size() - 1;
    }

    @Override public int hostRawId(T value) { return ids.getOrDefault(value, -1); }

    @Override public T hostByRawId(int id) { return id >= 0 && id < list.size() ? list.get(id) : null; }

    @Override public int hostSize() { return list.size(); }

    @Override public Iterator<T> iterator() { return list.iterator(); }
}
