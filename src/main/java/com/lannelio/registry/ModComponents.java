package com.lannelio.registry;

import com.lannelio.component.CorruptedOrigin;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_7924;
import net.minecraft.class_9331;

public final class ModComponents {

    private static final DeferredRegister<class_9331<?>> COMPONENTS =
            DeferredRegister.create("lannelio", class_7924.field_49659);

    /**
     * Registered as "lannelio:origin". Both codecs come from CorruptedOrigin, so any change to
     * its fields has to be reflected in CODEC and STREAM_CODEC alike.
     */
    public static final RegistrySupplier<class_9331<CorruptedOrigin>> ORIGIN =
            COMPONENTS.register("origin", () ->
                    class_9331.<CorruptedOrigin>method_57873()
                            .method_57881(CorruptedOrigin.CODEC)
                            .method_57882(CorruptedOrigin.STREAM_CODEC)
                            .method_57880());

    private ModComponents() {}

    public static void register() {
        COMPONENTS.register();
    }
}
