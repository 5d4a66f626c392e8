/*
 * Declares four particle types in an Architectury register under "lannelio". Each field is a
 * supplier that builds an anonymous class_2400 subclass when register() flushes the register.
 */
package com.lannelio.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_7924;

/**
 * All mod particle types. Registered via Architectury {@link DeferredRegister}.
 */
public final class ModParticles {

    /**
     * Declared before the particle fields because static fields initialize in text order and each
     * field calls PARTICLES.register.
     */
    private static final DeferredRegister<class_2396<?>> PARTICLES =
            DeferredRegister.create("lannelio", class_7924.field_41210);

    public static final RegistrySupplier<class_2400> GLITCH_PIXEL =
            PARTICLES.register("glitch_pixel", () -> new class_2400(false) {
                // Each anonymous subclass returns super.method_29140() cast to raw class_2396 from
                // method_10295. The four entries differ only in their constructor flag.
                public class_2396 method_10295() { return (class_2396) super.method_29140(); }
            });

    public static final RegistrySupplier<class_2400> GREEN_SHARD =
            PARTICLES.register("green_shard", () -> new class_2400(false) {
                public class_2396 method_10295() { return (class_2396) super.method_29140(); }
            });

    /**
     * SHOCKWAVE is the only type constructed with true. The other three pass false.
     */
    public static final RegistrySupplier<class_2400> SHOCKWAVE =
            PARTICLES.register("shockwave", () -> new class_2400(true) {
                public class_2396 method_10295() { return (class_2396) super.method_29140(); }
            });

    public static final RegistrySupplier<class_2400> DATA_CUBE =
            PARTICLES.register("data_cube", () -> new class_2400(false) {
                public class_2396 method_10295() { return (class_2396) super.method_29140(); }
            });

    private ModParticles() {}

    /**
     * Run once during setup; the factories above do not run before this call.
     */
    public static void register() {
        PARTICLES.register();
    }
}
