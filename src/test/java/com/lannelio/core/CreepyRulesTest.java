/*
 * Checks CreepyRules.chance, which turns corruption, the dark flag, the horror intensity and a
 * purge flag into a probability. A false second argument, or corruption under 15, gives 0 before
 * anything else is read.
 */
package com.lannelio.core;

import static com.lannelio.core.HorrorIntensity.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CreepyRulesTest {

    @Test
    void chanceIsZeroInLightOrBelowMinimumCorruption() {
        assertEquals(0.0, CreepyRules.chance(100, false, INCUBO, false));
        assertEquals(0.0, CreepyRules.chance(14, true, INCUBO, false));
        assertEquals(0.0, CreepyRules.chance(-5, true, INCUBO, false));
        // Because the gate returns first, a null intensity is harmless here but throws once the
        // gate is passed.
        assertEquals(0.0, CreepyRules.chance(50, false, null, false)); // gate runs before the intensity
    }

    @Test
    void chanceScalesWithCappedCorruptionIntensityAndPurge() {
        // Under NORMALE the values fit 0.00012 per corruption point: 15 gives 0.0018 and 50 gives
        // 0.006. At 100, INCUBO gives 0.0216, which is 1.8 times 0.012. The purge flag cuts that
        // to 15 percent, giving 0.00324.
        assertEquals(0.0018, CreepyRules.chance(15, true, NORMALE, false), 1e-12);
        assertEquals(0.006, CreepyRules.chance(50, true, NORMALE, false), 1e-12);
        assertEquals(0.0048, CreepyRules.chance(250, true, LIEVE, false), 1e-12);
        assertEquals(0.0216, CreepyRules.chance(100, true, INCUBO, false), 1e-12);
        assertEquals(0.00324, CreepyRules.chance(100, true, INCUBO, true), 1e-12);
        assertThrows(NullPointerException.class, () -> CreepyRules.chance(50, true, null, false));
    }
}
