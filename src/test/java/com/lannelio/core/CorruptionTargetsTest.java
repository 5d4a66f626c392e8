/*
 * Pins which blocks CorruptionTargets.canCorrupt accepts for a block described by an Info record,
 * and which ids isFunctional treats as whitelisted. Some flags veto a block on their own whatever
 * its id. Other checks depend on the id: mod blocks, a deny list and ores.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import com.lannelio.core.CorruptionTargets.Info;
import org.junit.jupiter.api.Test;

class CorruptionTargetsTest {

    /**
     * Builds an Info with hardness 1.5 and every flag false except the last, so only the id
     * decides the outcome in the tests that use it.
     */
    private static boolean cube(String id) {
        return CorruptionTargets.canCorrupt(new Info(id, 1.5f, false, false, false, false, true));
    }

    @Test
    void physicalExclusionsApplyEvenToWhitelistedBlocks() {
        String chest = "minecraft:chest";
        assertTrue(CorruptionTargets.canCorrupt(new Info(chest, 2.5f, true, false, false, false, false)));
        // With the third flag set, the chest passes until any one of the fourth, fifth or sixth
        // flags is set, or its hardness is negative. So these exclusions come before the
        // whitelist.
        assertFalse(CorruptionTargets.canCorrupt(new Info(chest, 2.5f, true, true, false, false, false)));
        assertFalse(CorruptionTargets.canCorrupt(new Info(chest, 2.5f, true, false, true, false, false)));
        assertFalse(CorruptionTargets.canCorrupt(new Info(chest, 2.5f, true, false, false, true, false)));
        assertFalse(CorruptionTargets.canCorrupt(new Info(chest, -1f, true, false, false, false, false)));
        // A hardness of 0 is not excluded; only the negative value is.
        assertTrue(CorruptionTargets.canCorrupt(new Info("minecraft:dirt", 0f, false, false, false, false, true)));
    }

    @Test
    void modBlocksDeniedBlocksAndOresAreNeverCorrupted() {
        assertTrue(cube("minecraft:stone"));
        // The mod's own namespace and obsidian are rejected like the iron ore.
        assertFalse(cube("lannelio:rift_core"));
        assertFalse(cube("minecraft:obsidian"));
        assertFalse(cube("minecraft:deepslate_iron_ore"));
        // This id contains the word ore and still passes, so merely containing "ore" does not
        // exclude a block.
        assertTrue(cube("minecraft:ore_block_lookalike"));
    }

    @Test
    void blockEntitiesNeedTheWhitelistAndOtherBlocksAFullCube() {
        assertTrue(CorruptionTargets.canCorrupt(new Info("minecraft:hopper", 3f, true, false, false, false, false)));
        // Hopper and beehive both have the third flag set, but only hopper passes. This matches
        // the rule in the method name that such blocks need the whitelist.
        assertFalse(CorruptionTargets.canCorrupt(new Info("minecraft:beehive", 0.6f, true, false, false, false, true)));
        assertTrue(CorruptionTargets.canCorrupt(new Info("minecraft:anvil", 5f, false, false, false, false, false)));
        // Anvil passes and oak_fence does not. The two Infos differ only in id and hardness.
        assertFalse(CorruptionTargets.canCorrupt(new Info("minecraft:oak_fence", 2f, false, false, false, false, false)));
        assertTrue(CorruptionTargets.isFunctional("minecraft:furnace"));
        // Spawner is not in the functional whitelist, and neither is an ordinary block like stone.
        assertFalse(CorruptionTargets.isFunctional("minecraft:spawner"));
        assertFalse(CorruptionTargets.isFunctional("minecraft:stone"));
    }
}
