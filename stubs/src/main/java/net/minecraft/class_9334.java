// Stand-in for Minecraft's DataComponentTypes (class_9334): vanilla data components the mod uses, registered with vanilla ids.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = hostRegister("custom_data", class_9279.hostCodec);
    public static final class_9331<class_9279> field_49611 = hostRegister("block_entity_data", class_9279.hostCodec);

    private class_9334() {}

    /** Registers minecraft:path as a component type saved with codec (the host's other vanilla components). */
    public static <T> class_9331<T> hostRegister(String path, Codec<T> codec) {
        class_2378<class_9331<?>> registry = class_7923.hostByKey(class_7924.field_49659);
        class_2960 id = class_2960.method_60656(path);
        @SuppressWarnings("unchecked") class_9331<T> existing = (class_9331<T>) registry.hostGet(id);
        return existing != null ? existing : registry.hostRegister(id, class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
