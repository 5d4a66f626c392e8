/*
 * Checks the GreenMoonRules time arithmetic on 24000-tick days: which day a tick falls in, which
 * ticks count as night and which nights are green-moon nights. It also checks the titan's damage
 * multiplier and its health for a player count.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GreenMoonRulesTest {

    @Test
    void greenMoonFallsOnTheLastNightOfEachCycle() {
        for (long day = -1; day <= 14; day++) {
            // With an interval of 7, the last night of each cycle is day 6, 13 and so on. Day -1
            // is false even though its floored remainder would be 6, so negative days never
            // qualify.
            assertEquals(day == 6 || day == 13, GreenMoonRules.isGreenMoonNight(day, 7), "day " + day);
        }
        // intervals below one mean every non-negative night
        assertTrue(GreenMoonRules.isGreenMoonNight(0, 0));
        assertTrue(GreenMoonRules.isGreenMoonNight(6, -4));
        assertFalse(GreenMoonRules.isGreenMoonNight(-1, 0));
    }

    @Test
    void nightIsFrom13000To23000WithinEachDay() {
        // Night runs from 13000 inclusive to 23000 exclusive within a day. Negative ticks wrap
        // with a floored remainder: -11000 becomes 13000, which is night, and -1000 becomes 23000,
        // which is not.
        assertFalse(GreenMoonRules.isNightTime(12_999));
        assertTrue(GreenMoonRules.isNightTime(13_000));
        assertTrue(GreenMoonRules.isNightTime(22_999));
        assertFalse(GreenMoonRules.isNightTime(23_000));
        assertFalse(GreenMoonRules.isNightTime(-1_000));
        assertTrue(GreenMoonRules.isNightTime(-11_000));
    }

    @Test
    void dayOfRoundsTowardNegativeInfinity() {
        assertEquals(0, GreenMoonRules.dayOf(0));
        assertEquals(0, GreenMoonRules.dayOf(23_999));
        assertEquals(1, GreenMoonRules.dayOf(24_000));
        // A truncating division would give 0 here. Flooring puts tick -1 in day -1 and tick -24001
        // in day -2.
        assertEquals(-1, GreenMoonRules.dayOf(-1));
        assertEquals(-1, GreenMoonRules.dayOf(-24_000));
        assertEquals(-2, GreenMoonRules.dayOf(-24_001));
    }

    @Test
    void titanTakesFullDamageOnlyWhileRecharging() {
        // The titan takes full damage only when the flag is true and a tenth of it otherwise.
        assertEquals(1.0F, GreenMoonRules.damageMultiplier(true));
        assertEquals(0.1F, GreenMoonRules.damageMultiplier(false));
    }

    @Test
    void titanHealthScalesWithPlayersCountingAtLeastOne() {
        // Health is 300 plus 120 per player after the first: 3 players give 540 and 4 give 660.
        // Counts of 0 or less are treated as 1.
        assertEquals(300F, GreenMoonRules.titanHealth(1));
        assertEquals(540F, GreenMoonRules.titanHealth(3));
        assertEquals(660F, GreenMoonRules.titanHealth(4));
        assertEquals(300F, GreenMoonRules.titanHealth(0));
        assertEquals(300F, GreenMoonRules.titanHealth(-2));
    }
}
