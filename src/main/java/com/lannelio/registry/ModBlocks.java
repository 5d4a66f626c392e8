/*
 * Declares the mod's blocks as lazy suppliers on one DeferredRegister. Each supplier builds a
 * class_4970.class_2251 chain and hands it to a block class. register() must run before any
 * RegistrySupplier.get() here, including the block lookups inside ModBlockEntities.
 * checkerSettings supplies one shared chain for the two plain checker blocks.
 */
package com.lannelio.registry;

import com.lannelio.block.CorruptedBlock;
import com.lannelio.block.CorruptedFloorBlock;
import com.lannelio.block.ErrorTrophyBlock;
import com.lannelio.block.GlitchRiftBlock;
import com.lannelio.block.GreenCrystalBlock;
import com.lannelio.block.ScorchedGroundBlock;
import com.lannelio.block.StabilizingLanternBlock;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2248;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_2498;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

/**
 * Blocks registered under the "lannelio" namespace, so "glitch_rift" becomes the id
 * "lannelio:glitch_rift". A supplier runs only when BLOCKS is registered, and
 * RegistrySupplier.get() resolves only after that.
 */
public final class ModBlocks {

    /**
     * Package-private rather than private, so other classes in com.lannelio.registry can reach it.
     * Each field below adds its entry here while the class initialises, before register() is
     * called.
     */
    static final DeferredRegister<class_2248> BLOCKS =
            DeferredRegister.create("lannelio", class_7924.field_41254);

    /**
     * Passes the same method_9629 pair, -1.0f and 3_600_000.0f, as CORRUPTED_FLOOR. The
     * method_9631 lambda ignores its state and yields 9. The four-argument predicate given to
     * method_26235 returns false for every input.
     */
    public static final RegistrySupplier<GlitchRiftBlock> GLITCH_RIFT =
            BLOCKS.register("glitch_rift", () ->
                    new GlitchRiftBlock(class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_16009)
                            .method_9629(-1.0f, 3_600_000.0f)
                            .method_9634()
                            .method_42327()
                            .method_9631(state -> 9)
                            .method_50012(class_3619.field_15972)
                            .method_9626(class_2498.field_27197)
                            .method_26235((state, world, pos, type) -> false)));

    /**
     * Besides method_26235, this chain sets method_26236, method_26243 and method_26245, each
     * returning false for any input. No other block here uses method_26236. Its method_9629 pair
     * of 1.5f and 6.0f matches checkerSettings and GREEN_CRYSTAL.
     */
    public static final RegistrySupplier<CorruptedBlock> CORRUPTED_BLOCK =
            BLOCKS.register("corrupted_block", () ->
                    new CorruptedBlock(class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_16014)
                            .method_9629(1.5f, 6.0f)
                            .method_22488()
                            .method_9624()
                            .method_9631(state -> 2)
                            .method_9626(class_2498.field_27197)
                            .method_26235((state, world, pos, type) -> false)
                            .method_26236((state, world, pos) -> false)
                            .method_26243((state, world, pos) -> false)
                            .method_26245((state, world, pos) -> false)));

    /**
     * Passes a single 3.5f to method_9632 instead of a method_9629 pair. Its method_9631 lambda
     * returns 15, the highest constant among these blocks.
     */
    public static final RegistrySupplier<StabilizingLanternBlock> STABILIZING_LANTERN =
            BLOCKS.register("stabilizing_lantern", () ->
                    new StabilizingLanternBlock(class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_16005)
                            .method_51369()
                            .method_9632(3.5f)
                            .method_9626(class_2498.field_17734)
                            .method_9631(state -> 15)
                            .method_22488()
                            .method_50012(class_3619.field_15971)));

    /**
     * Starts a chain from method_9637() on each call and fixes the method_9629 pair at 1.5f and
     * 6.0f and the method_9626 argument at field_29035. Only the class_3620 argument is left to
     * differ between the two checker blocks.
     */
    private static class_4970.class_2251 checkerSettings(class_3620 color) {
        return class_4970.class_2251.method_9637()
                .method_31710(color)
                .method_9629(1.5f, 6.0f)
                .method_9626(class_2498.field_29035);
    }

    /**
     * A plain class_2248 with no subclass. Its inverted twin below differs only by passing
     * class_3620.field_16014 instead of field_16009.
     */
    public static final RegistrySupplier<class_2248> GLITCH_CHECKER =
            BLOCKS.register("glitch_checker", () -> new class_2248(checkerSettings(class_3620.field_16009)));

    public static final RegistrySupplier<class_2248> GLITCH_CHECKER_INVERTED =
            BLOCKS.register("glitch_checker_inverted", () ->
                    new class_2248(checkerSettings(class_3620.field_16014)));

    /**
     * method_42327 is called only on this block, GLITCH_RIFT and GREEN_CRYSTAL.
     */
    public static final RegistrySupplier<CorruptedFloorBlock> CORRUPTED_FLOOR =
            BLOCKS.register("corrupted_floor", () ->
                    new CorruptedFloorBlock(class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_16014)
                            .method_9629(-1.0f, 3_600_000.0f)
                            .method_9631(state -> 4)
                            .method_9626(class_2498.field_27197)
                            .method_42327()));

    /**
     * No other block here uses the method_9629 pair 2.0f and 1200.0f.
     */
    public static final RegistrySupplier<ErrorTrophyBlock> ERROR_TROPHY =
            BLOCKS.register("error_trophy", () ->
                    new ErrorTrophyBlock(class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_16014)
                            .method_9629(2.0f, 1200.0f)
                            .method_9631(state -> 6)
                            .method_22488()
                            .method_9626(class_2498.field_27197)));

    /**
     * Combines the always-false predicates used on GLITCH_RIFT and CORRUPTED_BLOCK: method_26235,
     * method_26243 and method_26245, but not method_26236.
     */
    public static final RegistrySupplier<GreenCrystalBlock> GREEN_CRYSTAL =
            BLOCKS.register("green_crystal", () ->
                    new GreenCrystalBlock(class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_15997)
                            .method_9629(1.5f, 6.0f)
                            .method_9631(state -> 11)
                            .method_22488()
                            .method_42327()
                            .method_9626(class_2498.field_27197)
                            .method_50012(class_3619.field_15972)
                            .method_26235((state, world, pos, type) -> false)
                            .method_26243((state, world, pos) -> false)
                            .method_26245((state, world, pos) -> false)));

    /**
     * The only block that calls method_9640 or uses class_2498.field_22142. Like
     * STABILIZING_LANTERN, it passes a single value to method_9632, here 0.6f.
     */
    public static final RegistrySupplier<ScorchedGroundBlock> SCORCHED_GROUND =
            BLOCKS.register("scorched_ground", () ->
                    new ScorchedGroundBlock(class_4970.class_2251.method_9637()
                            .method_31710(class_3620.field_16009)
                            .method_9632(0.6f)
                            .method_9631(state -> 5)
                            .method_9640()
                            .method_9626(class_2498.field_22142)));

    private ModBlocks() {}

    public static void register() {
        BLOCKS.register();
    }
}
