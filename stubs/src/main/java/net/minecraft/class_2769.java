// Stand-in for Minecraft's block-state Property (class_2769): a named property with its finite list of values, plus the int and enum kinds the host's blocks use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Function;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String hostName() { return name; }

    public Class<T> hostType() { return type; }

    public abstract List<T> hostValues();

    public String hostString(T value) { return String.valueOf(value).toLowerCase(Locale.ROOT); }

    public Optional<T> hostParse(String text) {
        for (T v : hostValues()) if (hostString(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override
    public String toString() { return "Property{" + name + "=" + hostValues() + "}"; }

    /** Whole numbers min..max. */
    public static final class hostInt extends class_2769<Integer> {
        private final List<Integer> values = new ArrayList<>();

        public hostInt(String name, int min, int max) {
            super(name, Integer.class);
            for (int i = min; i <= max; i++) values.add(i);
        }

        @Override
        public List<Integer> hostValues() { return values; }
    }

    /** A property over some constants of a type, each with its string form. */
    public static final class hostChoice<E extends Comparable<E>> extends class_2769<E> {
        private final List<E> values;
        private final Function<E, String> names;

        public hostChoice(String name, Class<E> type, List<E> values, Function<E, String> names) {
            super(name, type);
            this.values = List.copyOf(values);
            this.names = names;
        }

        @Override
        public List<E> hostValues() { return values; }

        @Override
        public String hostString(E value) { return names.apply(value); }
    }
}
