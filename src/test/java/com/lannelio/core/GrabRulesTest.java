/*
 * GrabRules.shouldRelease releases the hold as soon as any one condition holds. One is the held
 * ticks reaching the limit: 59 of 60 keeps holding, while 60 or more releases. Another is the
 * third flag being true, and the last is either of the final two flags being false.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GrabRulesTest {

    @Test
    void anySingleConditionReleasesTheHold() {
        assertFalse(GrabRules.shouldRelease(59, 60, false, true, true));
        assertTrue(GrabRules.shouldRelease(60, 60, false, true, true));
        assertTrue(GrabRules.shouldRelease(61, 60, false, true, true));
        assertTrue(GrabRules.shouldRelease(0, 60, true, true, true));
        assertTrue(GrabRules.shouldRelease(0, 60, false, false, true));
        assertTrue(GrabRules.shouldRelease(0, 60, false, true, false));
    }
}
