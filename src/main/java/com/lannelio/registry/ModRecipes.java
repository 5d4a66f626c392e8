package com.lannelio.registry;

import com.lannelio.recipe.PurifyRecipe;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_7924;

/**
 * Custom recipe serializers for Lannelio.
 * Architectury-powered deferred registration.
 */
public final class ModRecipes {

    private static final DeferredRegister<class_1865<?>> SERIALIZERS =
            DeferredRegister.create("lannelio", class_7924.field_41216);

    /**
     * The raw class_1866 fits the declared class_1865<PurifyRecipe>. The compiler does not check
     * it, so PurifyRecipe::new must produce PurifyRecipe instances.
     */
    public static final RegistrySupplier<class_1865<PurifyRecipe>> PURIFY =
            SERIALIZERS.register("purify", () -> new class_1866(PurifyRecipe::new));

    private ModRecipes() {}

    public static void register() {
        SERIALIZERS.register();
    }
}
