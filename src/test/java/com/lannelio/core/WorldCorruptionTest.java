/*
 * Checks the 0..100 corruption level, the purge lock that holds it at 0, and the tier cut-offs by
 * applying adjusters in sequence to one instance and reading value() after each step, so every
 * expected number depends on the steps before it.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import com.lannelio.core.WorldCorruption.Tier;
import org.junit.jupiter.api.Test;

class WorldCorruptionTest {

    @Test
    void adjustersMoveTheLevelWithinZeroToHundred() {
        assertEquals(0, new WorldCorruption(-5).value());
        assertEquals(100, new WorldCorruption(250).value());
        WorldCorruption c = new WorldCorruption(10);
        // A night adds 3 plus 1 per rift: 10 + 3 + 2 = 15, then 15 + 3 = 18.
        c.onNightPassed(2);
        assertEquals(15, c.value());
        c.onNightPassed(-4); // negative rift counts add nothing
        assertEquals(18, c.value());
        // An undefeated titan adds 10, a sealed rift removes 10, an observer 5 and a golem 10: 18
        // → 28 → 18 → 13 → 3.
        c.onTitanUndefeated();
        assertEquals(28, c.value());
        c.onRiftSealed();
        assertEquals(18, c.value());
        c.onObserverDefeated();
        assertEquals(13, c.value());
        c.onGolemDefeated();
        assertEquals(3, c.value());
        c.set(60);
        // A defeated titan takes 25 (60 → 35); two more stop at 0 rather than going negative, and
        // 95 + 10 stops at 100.
        c.onTitanDefeated();
        assertEquals(35, c.value());
        c.onTitanDefeated();
        c.onTitanDefeated();
        assertEquals(0, c.value());
        c.set(95);
        c.onTitanUndefeated();
        assertEquals(100, c.value());
    }

    @Test
    void purgeLocksTheLevelAtZeroAndOnlySetForcedBypassesIt() {
        WorldCorruption c = new WorldCorruption(80);
        assertFalse(c.isPurged());
        c.purgeForever();
        assertTrue(c.isPurged());
        assertEquals(0, c.value());
        c.onNightPassed(5);
        c.onTitanUndefeated();
        c.set(50);
        assertEquals(0, c.value());
        // setForced writes past the lock and still clamps 150 to 100, but isPurged stays true.
        c.setForced(150);
        assertEquals(100, c.value());
        assertTrue(c.isPurged());
        c.onRiftSealed(); // still purged: the next adjuster brings it back to 0
        assertEquals(0, c.value());

        c.setForced(40);
        c.restorePurged(false); // keeps the current value
        assertFalse(c.isPurged());
        assertEquals(40, c.value());
        c.onNightPassed(0);
        assertEquals(43, c.value());
        // restorePurged(true) locks again and drops the level to 0.
        c.restorePurged(true);
        assertTrue(c.isPurged());
        assertEquals(0, c.value());
    }

    @Test
    void tierThresholdsAreThirtyAndSeventy() {
        int[] values = {0, 29, 30, 69, 70, 100};
        Tier[] tiers = {Tier.CALM, Tier.CALM, Tier.WATCHED, Tier.WATCHED, Tier.HOSTILE, Tier.HOSTILE};
        for (int i = 0; i < values.length; i++) {
            assertEquals(tiers[i], new WorldCorruption(values[i]).tier(), "value " + values[i]);
        }
    }
}
