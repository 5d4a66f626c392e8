/*
 * Checks StoryRules, which maps corruption and the titan's defeat to a story act. Each act unlocks
 * a page, and a bit mask collects the pages up to that act. The act and the ending together then
 * decide the green moon, the rift factor and the boss scaling.
 */
package com.lannelio.core;

import static com.lannelio.core.StoryRules.Act.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lannelio.core.StoryRules.Act;
import com.lannelio.core.StoryRules.Ending;
import org.junit.jupiter.api.Test;

class StoryRulesTest {

    @Test
    void actFollowsCorruptionUntilTheTitanIsDefeated() {
        // The act thresholds are 30, 70 and 100, and negative corruption stays in BUG.
        int[] corruption = {-5, 29, 30, 69, 70, 99, 100, 150};
        Act[] acts = {BUG, BUG, GAZE, GAZE, BREAKING, BREAKING, CRASH, CRASH};
        for (int i = 0; i < corruption.length; i++) {
            assertEquals(acts[i], StoryRules.act(corruption[i], false), "corruption " + corruption[i]);
        }
        // Defeating the titan gives POST whatever the corruption.
        assertEquals(POST, StoryRules.act(0, true));
        assertEquals(POST, StoryRules.act(100, true));
    }

    @Test
    void pagesUnlockPerActAndAccumulateInTheMask() {
        // bit(n) is 1 shifted left by n − 1, so page 14 is 8192.
        assertEquals(1, StoryRules.bit(1));
        assertEquals(8192, StoryRules.bit(14));
        Act[] acts = {BUG, GAZE, BREAKING, CRASH, POST};
        // BUG unlocks no page, GAZE unlocks 11, BREAKING and CRASH share 12, and POST unlocks 13.
        // CRASH's mask therefore equals BREAKING's, 1024 | 2048.
        int[] pages = {0, 11, 12, 12, 13};
        int[] masks = {0, 1024, 1024 | 2048, 1024 | 2048, 1024 | 2048 | 4096};
        for (int i = 0; i < acts.length; i++) {
            assertEquals(pages[i], StoryRules.pageFor(acts[i]), acts[i].name());
            assertEquals(masks[i], StoryRules.pagesMaskUpTo(acts[i]), acts[i].name());
        }
    }

    @Test
    void greenMoonIsBlockedOnlyByRepairAfterTheTitanAndForcedDuringCrash() {
        // After the titan, REPAIR cancels even a cycle night, night 6 of 7. CRASH forces the moon
        // on night 5, which is off the cycle. Every other case follows the usual cycle.
        assertFalse(StoryRules.greenMoonTonight(6, 7, POST, Ending.REPAIR));
        assertTrue(StoryRules.greenMoonTonight(6, 7, POST, Ending.ACCEPT));
        assertFalse(StoryRules.greenMoonTonight(5, 7, POST, Ending.ACCEPT));
        assertTrue(StoryRules.greenMoonTonight(5, 7, CRASH, Ending.REPAIR));
        assertTrue(StoryRules.greenMoonTonight(6, 7, GAZE, Ending.REPAIR));
        assertFalse(StoryRules.greenMoonTonight(5, 7, GAZE, Ending.NONE));
    }

    @Test
    void riftFactorDependsOnTheEndingOnlyAfterTheTitan() {
        // Before POST the factor is 1.0 whatever the ending. In POST it is 0 for REPAIR, 0.5 for
        // ACCEPT and 0.30 for NONE.
        assertEquals(1.0, StoryRules.riftFactor(CRASH, Ending.ACCEPT));
        assertEquals(0.0, StoryRules.riftFactor(POST, Ending.REPAIR));
        assertEquals(0.5, StoryRules.riftFactor(POST, Ending.ACCEPT));
        assertEquals(0.30, StoryRules.riftFactor(POST, Ending.NONE));
    }

    @Test
    void newGamePlusScalingIgnoresNegativeLevels() {
        // The values fit 1 + 0.5 per level for health and 1 + 0.25 per level for damage, so level
        // 2 gives 2.0 and 1.5. Negative levels act as level 0.
        assertEquals(1.0F, StoryRules.bossHealthMultiplier(0));
        assertEquals(2.0F, StoryRules.bossHealthMultiplier(2));
        assertEquals(1.0F, StoryRules.bossHealthMultiplier(-3));
        assertEquals(1.0F, StoryRules.bossDamageMultiplier(0));
        assertEquals(1.5F, StoryRules.bossDamageMultiplier(2));
        assertEquals(1.0F, StoryRules.bossDamageMultiplier(-3));
    }

    @Test
    void clampAcceptedSnapsToTheBandEdges() {
        // Values outside 30 to 60 snap to the nearer edge, and values inside pass through.
        assertEquals(30, StoryRules.clampAccepted(10));
        assertEquals(30, StoryRules.clampAccepted(30));
        assertEquals(45, StoryRules.clampAccepted(45));
        assertEquals(60, StoryRules.clampAccepted(60));
        assertEquals(60, StoryRules.clampAccepted(75));
    }
}
