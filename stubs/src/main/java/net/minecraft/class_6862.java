// Stand-in for Minecraft's TagKey (class_6862): names a tag (registry + id); membership is read by host.Tags from tag JSON files.
package net.minecraft;

import java.util.Objects;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public class_5321<? extends class_2378<T>> hostRegistry() { return registry; }

    public class_2960 hostId() { return id; }

    /** Whether the value with this id is in the tag. */
    public boolean hostContains(class_2960 valueId) { return host.Tags.contains(this, valueId); }

    @Override public boolean equals(Object o) {
        return o instanceof class_6862<?> t && t.registry == registry && t.id.equals(id);
    }

    @Override public int hashCode() { return Objects.hash(registry, id); }

    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
