// Stand-in for Minecraft's NbtComponent (class_9279): an immutable NBT compound carried as a data component (custom data).
package net.minecraft;

import com.mojang.serialization.Codec;

/**
 * The compound is copied on wrap and on read, so no caller shares the stored compound.
 */
public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());
    public static final Codec<class_9279> hostCodec = class_2487.field_25128.xmap(class_9279::method_57456, class_9279::method_57461);

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    public static class_9279 method_57456(class_2487 nbt) { return new class_9279(nbt.method_10553()); }

    public class_2487 method_57461() { return nbt.method_10553(); }

    public boolean hostIsEmpty() { return nbt.method_33133(); }

    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.nbt.equals(nbt); }

    @Override public int hashCode() { return nbt.hashCode(); }

    @Override public String toString() { return nbt.toString(); }
}
