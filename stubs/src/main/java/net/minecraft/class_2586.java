// Stand-in for Minecraft's BlockEntity (class_2586): data kept at a block position; NBT save/load, item components in and out, dirty marking.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() { return type; }

    @Nullable
    public class_1937 method_10997() { return field_11863; }

    public class_2338 method_11016() { return field_11867; }

    public class_2680 method_11010() { return cachedState; }

    public void hostSetCachedState(class_2680 state) { cachedState = state; }

    public void hostSetWorld(class_1937 world) { field_11863 = world; }

    public boolean hostIsRemoved() { return removed; }

    public void method_11012() { removed = true; }

    public void hostCancelRemoval() { removed = false; }

    public void method_5431() { dirty = true; }

    public boolean hostDirty() { return dirty; }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}

    /** Loads saved data into this block entity. */
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }

    /** The saved data without id or position. */
    public final class_2487 method_38243(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    /** The saved data with id and position. */
    public final class_2487 hostSave(class_7225.class_7874 registries) {
        class_2487 nbt = method_38243(registries);
        class_2960 id = class_7923.<class_2591<?>>hostByKey(class_7924.field_41255).method_10221(type);
        nbt.method_10582("id", String.valueOf(id));
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    /** Makes the block entity named by the data's id for the state at pos and loads the data; null if the type is unknown or does not fit. */
    @Nullable
    public static class_2586 hostLoad(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 registries) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_2591<?> type = id == null ? null : class_7923.<class_2591<?>>hostByKey(class_7924.field_41255).hostGet(id);
        if (type == null || !type.hostSupports(state)) return null;
        class_2586 be = type.hostCreate(pos, state);
        be.method_58690(nbt, registries);
        return be;
    }

    protected void method_57567(class_9323.class_9324 builder) {}

    protected void method_57568(class_9473 components) {}

    public void method_57569(class_2487 nbt) {}

    /** The components an item made from this block entity carries. */
    public final class_9323 method_57590() {
        class_9323.class_9324 builder = class_9323.hostBuilder();
        method_57567(builder);
        return builder.hostBuild();
    }

    /** Reads the components of the stack it was placed from. */
    public final void hostReadComponents(class_9323 components) {
        method_57568(new class_9473() {
            @Override
            public <T> T method_58694(class_9331<T> type) { return components.method_57829(type); }
        });
    }

    public class_2487 method_16887(class_7225.class_7874 registries) { return new class_2487(); }

    @Nullable
    public class_2596<class_2602> method_38235() { return null; }

    // Stand-in for BlockEntity.ComponentsAccess (class_9473): read access to the components a block entity is made from.
    public interface class_9473 {
        @Nullable
        <T> T method_58694(class_9331<T> type);
    }
}
