/*
 * Checks ObserverRules: how close the next appearance comes, when spawning is allowed, how long
 * the observer must be seen and on which intensity contact damage is allowed.
 */
package com.lannelio.core;

import static com.lannelio.core.HorrorIntensity.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ObserverRulesTest {

    @Test
    void eachAppearanceComesEightBlocksCloserDownToTheIntensityFloor() {
        // The distance is 50 minus 8 per earlier appearance, with negative counts read as 0: 3
        // gives 26 and 5 gives 10. Each intensity has a floor. NORMALE at 6 would give 2, so it is
        // raised to 8. LIEVE at 4 would give 18, so it is raised to 20.
        assertEquals(50, ObserverRules.nextDistance(0, NORMALE));
        assertEquals(50, ObserverRules.nextDistance(-2, NORMALE));
        assertEquals(26, ObserverRules.nextDistance(3, NORMALE));
        assertEquals(10, ObserverRules.nextDistance(5, NORMALE));
        assertEquals(8, ObserverRules.nextDistance(6, NORMALE));
        assertEquals(26, ObserverRules.nextDistance(3, LIEVE));
        assertEquals(20, ObserverRules.nextDistance(4, LIEVE));
        assertEquals(10, ObserverRules.nextDistance(5, INCUBO));
        // INCUBO's minimum of 0 is raised to 2
        assertEquals(2, ObserverRules.nextDistance(7, INCUBO));
    }

    @Test
    void spawnNeedsCorruptionAndDarkness() {
        // Spawning needs corruption of at least 30 and the flag true; 100 corruption alone is not
        // enough.
        assertTrue(ObserverRules.canSpawn(30, true));
        assertFalse(ObserverRules.canSpawn(29, true));
        assertFalse(ObserverRules.canSpawn(100, false));
    }

    @Test
    void seenRequiresMoreThanTwentyTicks() {
        // Exactly 20 ticks is not enough; the count must exceed 20.
        assertFalse(ObserverRules.seenLongEnough(20));
        assertTrue(ObserverRules.seenLongEnough(21));
    }

    @Test
    void contactDamageOnlyOnIncubo() {
        // Only INCUBO allows contact damage.
        assertFalse(ObserverRules.contactAllowed(LIEVE));
        assertFalse(ObserverRules.contactAllowed(NORMALE));
        assertTrue(ObserverRules.contactAllowed(INCUBO));
    }
}
