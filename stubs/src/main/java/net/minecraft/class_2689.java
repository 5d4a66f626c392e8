// Stand-in for Minecraft's StateManager (class_2689): every combination of a block's property values, one canonical state object each.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public final class class_2689<O, S> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final List<S> states = new ArrayList<>();
    private final Map<Map<class_2769<?>, Comparable<?>>, S> index = new HashMap<>();

    private class_2689(O owner, List<class_2769<?>> properties,
            BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        // Keeps the properties in declaration order, unlike Minecraft, which sorts them by name,
        // so combination order and state strings follow declaration order here.
        this.properties = List.copyOf(properties);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : this.properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.hostValues()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            Map<class_2769<?>, Comparable<?>> values = Collections.unmodifiableMap(c);
            S state = factory.apply(owner, values);
            states.add(state);
            index.put(values, state);
        }
    }

    /** The first combination (every property at its first value). */
    public S method_11664() { return states.get(0); }

    public List<S> hostStates() { return Collections.unmodifiableList(states); }

    public List<class_2769<?>> hostProperties() { return properties; }

    public O hostOwner() { return owner; }

    public class_2769<?> hostProperty(String name) {
        for (class_2769<?> p : properties) if (p.hostName().equals(name)) return p;
        return null;
    }

    /** The state with exactly these values, or null. */
    public S hostFind(Map<class_2769<?>, Comparable<?>> values) { return index.get(values); }

    // Stand-in for StateManager.Builder (class_2690): collects the properties a block declares.
    public static final class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        /**
         * Checks only for a duplicate name, unlike Minecraft, which also rejects names outside its
         * allowed characters and properties with fewer than two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... props) {
            for (class_2769<?> p : props) {
                for (class_2769<?> q : properties) {
                    if (q.hostName().equals(p.hostName())) throw new IllegalArgumentException("Duplicate property " + p.hostName());
                }
                properties.add(p);
            }
            return this;
        }

        public class_2689<O, S> hostBuild(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
