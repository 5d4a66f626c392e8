/*
 * Checks RiftRules: the clamped spawn chance, the rift radius growing with age, the inclusive 24
 * to 64 distance band, and a cap on corrupted blocks of radius squared, at most 160.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RiftRulesTest {

    @Test
    void spawnChanceGrowsWithCorruptionAndIsClampedToProbability() {
        // The values fit base × factor × (1 + corruption / 50): 0.2 × 2 × 1.5 = 0.60. At 100
        // corruption, 0.35 × 3 = 1.05 is clamped to 1.0, and a negative factor is clamped to 0.0.
        assertEquals(0.35, RiftRules.spawnChance(0.35, 1.0, 0), 1e-9);
        assertEquals(0.70, RiftRules.spawnChance(0.35, 1.0, 50), 1e-9);
        assertEquals(0.60, RiftRules.spawnChance(0.2, 2.0, 25), 1e-9);
        assertEquals(1.0, RiftRules.spawnChance(0.35, 1.0, 100));
        assertEquals(0.0, RiftRules.spawnChance(0.35, -1.0, 0));
    }

    @Test
    void radiusGrowsLinearlyFromTwoToMaxOverAnHour() {
        // The radius is 2 plus (max − 2) × age / 72000, truncated. At 36000 that is 2 + 5 = 7, at
        // 71999 it is 2 + 9.99, giving 11, and from 72000 on it stays at the max. A negative age
        // gives 2.
        assertEquals(2, RiftRules.radiusForAge(0, 12));
        assertEquals(2, RiftRules.radiusForAge(-100, 12));
        assertEquals(7, RiftRules.radiusForAge(36_000, 12));
        assertEquals(11, RiftRules.radiusForAge(71_999, 12));
        assertEquals(12, RiftRules.radiusForAge(72_000, 12));
        assertEquals(12, RiftRules.radiusForAge(500_000, 12));
        // radii of 2 or less are returned as they are, at any age
        assertEquals(2, RiftRules.radiusForAge(0, 2));
        assertEquals(1, RiftRules.radiusForAge(72_000, 1));
    }

    @Test
    void distanceBandIsInclusive() {
        assertFalse(RiftRules.validDistance(23.9));
        assertTrue(RiftRules.validDistance(24));
        assertTrue(RiftRules.validDistance(64));
        assertFalse(RiftRules.validDistance(64.1));
    }

    @Test
    void corruptedBlocksAreRadiusSquaredUpToTheCap() {
        // 13 squared is 169, which is over the cap, so 160 is returned.
        assertEquals(100, RiftRules.maxCorruptedForRadius(10));
        assertEquals(144, RiftRules.maxCorruptedForRadius(12));
        assertEquals(160, RiftRules.maxCorruptedForRadius(13));
    }
}
