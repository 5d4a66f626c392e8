/*
 * Registers two block-entity types under the "lannelio" namespace, each tied to one block from
 * ModBlocks. Their suppliers call ModBlocks.GLITCH_RIFT.get() and ModBlocks.CORRUPTED_BLOCK.get(),
 * so they can only succeed after those blocks have been registered. register() hooks the TYPES
 * list into the platform registry.
 */
package com.lannelio.registry;

import com.lannelio.block.CorruptedBlockEntity;
import com.lannelio.block.GlitchRiftBlockEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2248;
import net.minecraft.class_2591;
import net.minecraft.class_7924;

public final class ModBlockEntities {

    private static final DeferredRegister<class_2591<?>> TYPES =
            DeferredRegister.create("lannelio", class_7924.field_41255);

    /**
     * The block array given to method_20528 holds only ModBlocks.GLITCH_RIFT, and CORRUPTED_BLOCK
     * below repeats the pattern with its own single block; method_11034(null) ends the chain and
     * yields the class_2591 the supplier returns.
     */
    public static final RegistrySupplier<class_2591<GlitchRiftBlockEntity>> GLITCH_RIFT =
            TYPES.register("glitch_rift", () ->
                    class_2591.class_2592.method_20528(GlitchRiftBlockEntity::new,
                                    new class_2248[]{ModBlocks.GLITCH_RIFT.get()})
                            .method_11034(null));

    public static final RegistrySupplier<class_2591<CorruptedBlockEntity>> CORRUPTED_BLOCK =
            TYPES.register("corrupted_block", () ->
                    class_2591.class_2592.method_20528(CorruptedBlockEntity::new,
                                    new class_2248[]{ModBlocks.CORRUPTED_BLOCK.get()})
                            .method_11034(null));

    private ModBlockEntities() {}

    public static void register() {
        TYPES.register();
    }
}
