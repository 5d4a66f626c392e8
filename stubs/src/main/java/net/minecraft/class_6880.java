// Stand-in for Minecraft's RegistryEntry (class_6880): a holder of a value, either direct or a registered reference with a key.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    boolean method_40225(class_5321<T> key);

    /** Key of a registered entry, empty for a direct one. */
    Optional<class_5321<T>> hostKey();

    static <T> class_6880<T> method_40223(T value) { return new HostDirect<>(value); }

    /** A value not in any registry. */
    record HostDirect<T>(T comp_349) implements class_6880<T> {
        @Override public boolean method_40225(class_5321<T> key) { return false; }

        @Override public Optional<class_5321<T>> hostKey() { return Optional.empty(); }

        @Override public String toString() { return "Direct{" + comp_349 + "}"; }
    }

    /** A registered value with its key (one instance per entry, so == works). */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; }

        @Override public boolean method_40225(class_5321<T> other) { return key == other; }

        @Override public Optional<class_5321<T>> hostKey() { return Optional.of(key); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
