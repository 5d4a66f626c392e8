/*
 * Registers two class_1291 entries, built by the GlitchedEffect and DataFreezeEffect constructors.
 * dataFreeze() and glitched() turn each registered object into a class_6880 through
 * class_7923.field_41174.method_47983.
 */
package com.lannelio.registry;

import com.lannelio.effect.DataFreezeEffect;
import com.lannelio.effect.GlitchedEffect;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1291;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModEffects {

    private static final DeferredRegister<class_1291> EFFECTS =
            DeferredRegister.create("lannelio", class_7924.field_41208);

    public static final RegistrySupplier<class_1291> GLITCHED =
            EFFECTS.register("glitched", GlitchedEffect::new);

    public static final RegistrySupplier<class_1291> DATA_FREEZE =
            EFFECTS.register("data_freeze", DataFreezeEffect::new);

    /**
     * Looks up DATA_FREEZE.get() on every call instead of caching it, so it works only after
     * register() has run; glitched() does the same for GLITCHED.
     */
    public static class_6880<class_1291> dataFreeze() {
        return class_7923.field_41174.method_47983(DATA_FREEZE.get());
    }

    public static class_6880<class_1291> glitched() {
        return class_7923.field_41174.method_47983(GLITCHED.get());
    }

    private ModEffects() {}

    public static void register() {
        EFFECTS.register();
    }
}
