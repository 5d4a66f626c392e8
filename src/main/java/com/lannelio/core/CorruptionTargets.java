package com.lannelio.core;

import java.util.Set;

/**
 * Regole su quali blocchi possono essere corrotti: predicati puri, testabili senza Minecraft.
 */
public final class CorruptionTargets {

    /** Istantanea delle proprietà del blocco, risolta dal chiamante. */
    public record Info(String id, float hardness, boolean blockEntity,
                       boolean air, boolean fluid, boolean multiBlock, boolean fullCube) {
    }

    /** Blocchi con block entity che possono comunque essere corrotti (whitelist). */
    private static final Set<String> FUNCTIONAL = Set.of(
            "minecraft:furnace", "minecraft:blast_furnace", "minecraft:smoker",
            "minecraft:chest", "minecraft:trapped_chest", "minecraft:barrel",
            "minecraft:crafting_table",
            "minecraft:anvil", "minecraft:chipped_anvil", "minecraft:damaged_anvil",
            "minecraft:enchanting_table", "minecraft:brewing_stand",
            "minecraft:smithing_table", "minecraft:loom",
            "minecraft:stonecutter", "minecraft:grindstone", "minecraft:cartography_table",
            "minecraft:fletching_table",
            "minecraft:dispenser", "minecraft:dropper", "minecraft:hopper"
    );

    /** Blocchi mai corrompibili. */
    private static final Set<String> DENY = Set.of(
            "minecraft:spawner", "minecraft:trial_spawner", "minecraft:vault",
            "minecraft:beacon", "minecraft:end_portal_frame", "minecraft:reinforced_deepslate",
            "minecraft:barrier", "minecraft:light", "minecraft:command_block",
            "minecraft:chain_command_block", "minecraft:repeating_command_block",
            "minecraft:structure_block", "minecraft:jigsaw", "minecraft:budding_amethyst",
            "minecraft:obsidian", "minecraft:crying_obsidian", "minecraft:respawn_anchor",
            // blocchi pregiati
            "minecraft:ancient_debris", "minecraft:netherite_block",
            "minecraft:diamond_block", "minecraft:emerald_block", "minecraft:gold_block",
            "minecraft:iron_block", "minecraft:lapis_block", "minecraft:redstone_block",
            "minecraft:frosted_ice"
    );

    private CorruptionTargets() {
    }

    /** True se l'id è nella whitelist dei blocchi funzionali. */
    public static boolean isFunctional(String blockId) {
        return FUNCTIONAL.contains(blockId);
    }

    /**
     * True se il blocco può essere corrotto: niente aria, fluidi, blocchi multipli o
     * indistruttibili, niente blocchi della mod stessa, niente DENY né minerali; i block entity
     * solo se in whitelist, gli altri solo se cubi pieni (o in whitelist).
     */
    public static boolean canCorrupt(Info b) {
        // Negative hardness marks unbreakable blocks. These checks run before any id rule, so no
        // whitelist entry can readmit air, fluids or multi-blocks.
        if (b.air() || b.fluid() || b.multiBlock() || b.hardness() < 0.0f) {
            return false;
        }
        // Deny rules run before the whitelist, so an id in both sets is refused.
        if (b.id().startsWith("lannelio:") || DENY.contains(b.id())) {
            return false;
        }
        // tutti i minerali (id che finiscono in "_ore")
        if (b.id().endsWith("_ore")) {
            return false;
        }
        // A block entity outside FUNCTIONAL is refused even when it is a full cube.
        if (b.blockEntity()) {
            return FUNCTIONAL.contains(b.id());
        }
        // This block has no block entity, so the whitelist only matters for non-cube shapes such
        // as minecraft:anvil.
        return b.fullCube() || FUNCTIONAL.contains(b.id());
    }
}
