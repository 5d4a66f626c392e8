/*
 * Registers one creative tab, "lannelio:main". It is labelled from the key
 * "itemGroup.lannelio.main" and its icon is a class_1799 built around ModItems.GLITCH_FRAGMENT.
 * register() hooks the TABS list into the platform.
 */
package com.lannelio.registry;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7924;

public final class ModCreativeTab {

    private static final DeferredRegister<class_1761> TABS =
            DeferredRegister.create("lannelio", class_7924.field_44688);

    /**
     * The icon supplier is evaluated lazily, so ModItems.GLITCH_FRAGMENT only has to be registered
     * when the icon is first built.
     */
    public static final RegistrySupplier<class_1761> MAIN =
            TABS.register("main", () ->
                    CreativeTabRegistry.create(
                            class_2561.method_43471("itemGroup.lannelio.main"),
                            () -> new class_1799(ModItems.GLITCH_FRAGMENT.get())));

    private ModCreativeTab() {}

    /**
     * MAIN.get() can resolve only after this has run. The icon lambda, by contrast, still needs
     * ModItems registered by the time it is first called.
     */
    public static void register() {
        TABS.register();
    }
}
