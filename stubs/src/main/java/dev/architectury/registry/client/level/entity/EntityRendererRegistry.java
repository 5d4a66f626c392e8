// Stand-in for Architectury's EntityRendererRegistry: records which renderer factory draws each entity type; the host's render dispatcher (class_898) reads it.
package dev.architectury.registry.client.level.entity;

import java.util.function.Supplier;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_898;

public final class EntityRendererRegistry {
    private EntityRendererRegistry() {
    }

    public static <T extends class_1297> void register(Supplier<? extends class_1299<? extends T>> type, class_5617<T> provider) {
        class_898.hostRegister(type, provider);
    }
}
