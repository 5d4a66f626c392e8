// Stand-in for Architectury's EntityAttributeRegistry: hands each entity type's default attributes to the host (class_5132.hostRegisterDefaults).
package dev.architectury.registry.level.entity;

import java.util.function.Supplier;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class EntityAttributeRegistry {
    private EntityAttributeRegistry() {}

    public static void register(Supplier<? extends class_1299<? extends class_1309>> type,
                                Supplier<class_5132.class_5133> attributes) {
        class_5132.hostRegisterDefaults(type.get(), attributes.get().method_26866());
    }
}
