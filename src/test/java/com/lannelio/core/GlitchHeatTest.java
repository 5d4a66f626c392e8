/*
 * Checks GlitchHeat, which sums several sources into a heat value between 0 and 1. It then derives
 * from that heat a per-tick glitch chance, a sound volume and a near share. The chance is 0 below
 * a heat of 0.05. Above that it grows as heat to the power 1.6, times 0.012, times an intensity
 * factor.
 */
package com.lannelio.core;

import static com.lannelio.core.HorrorIntensity.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GlitchHeatTest {

    private static final float EPS = 1e-5f;

    /**
     * Passes every boolean as false, so only corruption and the two rift counts contribute.
     */
    private static float heat(int corruption, int near, int within64) {
        return GlitchHeat.heat(corruption, near, within64, false, false, false, false, false);
    }

    @Test
    void heatAddsEachSourceOnce() {
        assertEquals(0f, heat(0, 0, 0));
        // Corruption adds 0.003 per point. 200 gives 0.30 rather than 0.60, so this share stops at
        // 0.30, and negative corruption adds nothing.
        assertEquals(0.15f, heat(50, 0, 0), EPS);
        assertEquals(0.30f, heat(200, 0, 0), EPS);
        assertEquals(0f, heat(-10, 0, 0));
        // near rifts are part of the 64-block count and are not counted twice
        assertEquals(0.25f, heat(0, 1, 1), EPS);
        // The values fit 0.25 per near rift up to 0.5, plus 0.08 per other rift within 64 blocks
        // up to 0.24. For 3 near out of 5, that is 0.5 + 2 × 0.08 = 0.66.
        assertEquals(0.66f, heat(0, 3, 5), EPS);
        assertEquals(0.24f, heat(0, 0, 10), EPS);
        assertEquals(0.50f, heat(0, 5, 0), EPS);
        // Each of the first four flags adds a fixed amount on its own: 0.35, 0.40, 0.30 and 0.05.
        assertEquals(0.35f, GlitchHeat.heat(0, 0, 0, true, false, false, false, false), EPS);
        assertEquals(0.40f, GlitchHeat.heat(0, 0, 0, false, true, false, false, false), EPS);
        assertEquals(0.30f, GlitchHeat.heat(0, 0, 0, false, false, true, false, false), EPS);
        assertEquals(0.05f, GlitchHeat.heat(0, 0, 0, false, false, false, true, false), EPS);
    }

    @Test
    void glitchDimensionIsAFloorAndTheTotalIsClampedToOne() {
        assertEquals(0.7f, GlitchHeat.heat(0, 0, 0, false, false, false, false, true), EPS);
        // 0.35 + 0.40 = 0.75 already exceeds the 0.7 floor of the last flag. So the floor is a
        // minimum and not added on top.
        assertEquals(0.75f, GlitchHeat.heat(0, 0, 0, true, true, false, false, true), EPS);
        // Every source at once sums past 1, and the result is exactly 1.
        assertEquals(1f, GlitchHeat.heat(100, 2, 5, true, true, true, true, true));
    }

    @Test
    void chancePerTickIsZeroBelowThresholdThenScalesWithHeatAndIntensity() {
        assertEquals(0f, GlitchHeat.chancePerTick(0.049f, INCUBO));
        assertEquals(0f, GlitchHeat.chancePerTick(0f, null)); // below threshold the intensity is not read
        // At heat 0.05, exactly the threshold, the chance is already non-zero, so the lower bound
        // is inclusive.
        assertEquals((float) Math.pow(0.05f, 1.6) * 0.012f, GlitchHeat.chancePerTick(0.05f, NORMALE), 1e-9f);
        assertEquals((float) Math.pow(0.5, 1.6) * 0.012f, GlitchHeat.chancePerTick(0.5f, NORMALE), 1e-9f);
        assertEquals(0.012f, GlitchHeat.chancePerTick(1f, NORMALE), 1e-9f);
        // At full heat, LIEVE halves the NORMALE chance of 0.012 to 0.006, and INCUBO scales it by
        // 1.6 to 0.0192.
        assertEquals(0.006f, GlitchHeat.chancePerTick(1f, LIEVE), 1e-9f);
        assertEquals(0.0192f, GlitchHeat.chancePerTick(1f, INCUBO), 1e-9f);
    }

    @Test
    void volumeAndNearShareRiseLinearlyWithHeat() {
        // Volume runs from 0.30 to 0.80 when the flag is true and from 0.12 to 0.40 when it is
        // false.
        assertEquals(0.30f, GlitchHeat.volume(0f, true), EPS);
        assertEquals(0.80f, GlitchHeat.volume(1f, true), EPS);
        assertEquals(0.12f, GlitchHeat.volume(0f, false), EPS);
        assertEquals(0.40f, GlitchHeat.volume(1f, false), EPS);
        // nearShare is 0.15 + 0.6 × heat, so a heat of 2 gives 1.35.
        assertEquals(0.15f, GlitchHeat.nearShare(0f), EPS);
        assertEquals(0.75f, GlitchHeat.nearShare(1f), EPS);
        assertEquals(1.35f, GlitchHeat.nearShare(2f), EPS); // not clamped
    }
}
