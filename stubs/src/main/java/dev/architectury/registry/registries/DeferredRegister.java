// Stand-in for Architectury's DeferredRegister: queues (name, factory) pairs and, on register(), puts each value into the host registry for its key as <modid>:<name>.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> factory) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(class_2960.method_60655(modId, name), factory);
        entries.add(entry);
        if (registered) put(entry);
        return entry;
    }

    /** Registers every queued entry, in the order they were queued (later entries register at once). */
    public void register() {
        if (registered) return;
        registered = true;
        for (RegistrySupplier<? extends T> entry : entries) put(entry);
    }

    @SuppressWarnings("unchecked")
    private void put(RegistrySupplier<? extends T> entry) {
        class_2378<T> registry = (class_2378<T>) class_7923.hostByKey(key);
        if (registry == null) throw new IllegalStateException("No registry for " + key + " (entry " + entry.getId() + ")");
        registry.hostRegister(entry.getId(), entry.hostCreate());
    }
}
