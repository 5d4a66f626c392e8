/*
 * Covers IntroGate.shouldOpen and the per-player bookkeeping of IntroGuard. start reports true
 * only for a player's first start until reset. While a player is protected, isProtected holds for
 * under 1800 ticks after the start or grant tick. end or forget removes that protection.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import org.junit.jupiter.api.Test;

class IntroGateGuardTest {

    private final UUID a = UUID.randomUUID();
    private final UUID b = UUID.randomUUID();

    @Test
    void gateOpensOnlyForAnUnseenIntroInSingleplayerOrOnAModdedServer() {
        for (boolean sp : new boolean[] {false, true}) {
            for (boolean mod : new boolean[] {false, true}) {
                // Once the intro has been seen, the gate stays shut whatever the other two flags
                // are.
                assertFalse(IntroGate.shouldOpen(true, sp, mod));
                assertEquals(sp || mod, IntroGate.shouldOpen(false, sp, mod));
            }
        }
    }

    @Test
    void startIsOncePerPlayerUntilReset() {
        IntroGuard g = new IntroGuard();
        assertTrue(g.start(a, 0));
        assertFalse(g.start(a, 10));
        g.end(a);
        g.forget(a);
        // end and forget clear protection but not the record of the start, so a second start still
        // fails; only reset clears that record.
        assertFalse(g.start(a, 20));
        assertTrue(g.start(b, 20));
        g.reset();
        // reset also drops b's protection from the start at tick 20.
        assertFalse(g.isProtected(b, 21));
        assertTrue(g.start(a, 30));
        // grant protects without spending the player's start
        g.grant(b, 30);
        assertTrue(g.isProtected(b, 31));
        assertTrue(g.start(b, 40));
    }

    @Test
    void protectionLastsUnder1800TicksAndEndsOnEndOrForget() {
        IntroGuard g = new IntroGuard();
        assertFalse(g.isProtected(a, 0));
        g.start(a, 100);
        // Started at 100, the player is protected through tick 1899, and the protection is gone at
        // 1900, exactly 1800 ticks later.
        assertTrue(g.isProtected(a, 100));
        assertTrue(g.isProtected(a, 1899));
        assertFalse(g.isProtected(a, 1900));
        // The check at 1900 removed the entry, so going back to an earlier tick does not bring the
        // protection back.
        assertFalse(g.isProtected(a, 500)); // expired entry was dropped
        g.grant(a, 0);
        g.end(a);
        assertFalse(g.isProtected(a, 1));
        g.grant(b, 0);
        g.forget(b);
        assertFalse(g.isProtected(b, 1));
    }
}
