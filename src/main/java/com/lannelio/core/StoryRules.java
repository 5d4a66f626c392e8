package com.lannelio.core;

/**
 * Rules of the story model: acts, journal pages, endings and NG+ scaling. These thresholds and
 * predicates are pure and free of Minecraft types.
 */
public final class StoryRules {
    private StoryRules() {
    }

    // ---------------------------------------------------------------------------------------------
    // Ending chosen after the Titan.
    // ---------------------------------------------------------------------------------------------
    public enum Ending {
        /** No ending has been chosen yet. */
        NONE,
        /** "Riparare Lannelio". */
        REPAIR,
        /** "Accetta la fine". */
        ACCEPT
    }

    public enum Act {
        /** Corruption below 30. */
        BUG,
        /** Corruption 30–69. */
        GAZE,
        /** Corruption 70–99. */
        BREAKING,
        /** Corruption 100. */
        CRASH,
        /** Boss defeated. */
        POST
    }

    // ---------------------------------------------------------------------------------------------
    // Accepted corruption band.
    // ---------------------------------------------------------------------------------------------

    /** Lower bound of the accepted band. */
    public static final int ACCEPT_MIN = 30;
    /** Upper bound of the accepted band. */
    public static final int ACCEPT_MAX = 60;
    /** Starting value inside the accepted band. */
    public static final int ACCEPT_START = 40;

    // ---------------------------------------------------------------------------------------------
    // Journal pages unlocked by act.
    // ---------------------------------------------------------------------------------------------
    public static final int PAGE_KEYS = 11;
    public static final int PAGE_CRASH = 12;
    public static final int PAGE_TRUTH = 13;
    public static final int PAGE_CHOICE = 14;
    public static final int TOTAL_PAGES = 14;

    // ---------------------------------------------------------------------------------------------
    // NG+: difficulty of each successive Titan fight.
    // ---------------------------------------------------------------------------------------------
    public static final float NG_HEALTH_PER_LEVEL = 0.5F;
    public static final float NG_DAMAGE_PER_LEVEL = 0.25F;

    /**
     * Which act the world is in. Corruption alone decides the acts before the boss; a defeated boss
     * decides {@link Act#POST}.
     */
    public static Act act(int corruption, boolean titanDefeated) {
        // A defeated Titan means POST whatever the corruption.
        if (titanDefeated) {
            return Act.POST;
        }
        // Checks run from highest to lowest threshold, so corruption above 100 still counts as
        // CRASH.
        if (corruption >= 100) {
            return Act.CRASH;
        }
        if (corruption >= 70) {
            return Act.BREAKING;
        }
        if (corruption >= 30) {
            return Act.GAZE;
        }
        return Act.BUG;
    }

    /**
     * The journal page an act unlocks; BUG unlocks nothing (0).
     */
    public static int pageFor(Act act) {
        return switch (act) {
            case GAZE -> PAGE_KEYS;
            case BREAKING, CRASH -> PAGE_CRASH;
            case POST -> PAGE_TRUTH;
            // BUG falls to the default and gets 0, meaning no page.
            default -> 0;
        };
    }

    /**
     * Bitmask of the pages unlocked up to and including the given act.
     */
    public static int pagesMaskUpTo(Act act) {
        int mask = 0;
        // Ordinal comparisons rely on the declaration order BUG, GAZE, BREAKING, CRASH, POST.
        // Reordering Act changes which pages unlock.
        if (act.ordinal() >= Act.GAZE.ordinal()) {
            mask |= bit(PAGE_KEYS);
        }
        if (act.ordinal() >= Act.BREAKING.ordinal()) {
            mask |= bit(PAGE_CRASH);
        }
        // For POST the mask holds pages 11, 12 and 13: 1024 + 2048 + 4096 = 7168.
        if (act == Act.POST) {
            mask |= bit(PAGE_TRUTH) | bit(PAGE_KEYS) | bit(PAGE_CRASH);
        }
        return mask;
    }

    /** Bit of one page inside the bookmask (pages are 1-based). */
    public static int bit(int page) {
        // Page 1 maps to bit 0. Page 14 is 1 << 13 = 8192, so all 14 pages fit in an int.
        return 1 << (page - 1);
    }

    /**
     * Whether a Green-Moon night lands tonight. Never after the REPAIR ending, always during CRASH,
     * otherwise by the regular schedule.
     */
    public static boolean greenMoonTonight(long day, int interval, Act act, Ending ending) {
        // Only POST with REPAIR blocks the Green Moon. POST with any other ending follows the
        // regular schedule.
        if (act == Act.POST && ending == Ending.REPAIR) {
            return false;
        }
        // CRASH forces a Green Moon every night, regardless of day and interval.
        if (act == Act.CRASH) {
            return true;
        }
        return GreenMoonRules.isGreenMoonNight(day, interval);
    }

    /**
     * How much of the normal rift frequency survives. Before POST rifts open normally; in POST the
     * factor is 0% (repaired), 50% (accepted) or 30% (no ending chosen).
     */
    public static double riftFactor(Act act, Ending ending) {
        if (act != Act.POST) {
            return 1.0;
        }
        // The default covers NONE and uses the shared 30% factor from RiftRules.
        return switch (ending) {
            case REPAIR -> 0.0;
            case ACCEPT -> 0.5;
            default -> RiftRules.POST_GLITCH_FACTOR;
        };
    }

    /** Boss health multiplier for an NG+ level. Level 0 is the base fight. */
    public static float bossHealthMultiplier(int ngLevel) {
        // Negative levels count as 0. NG+ level 2 gives 1 + 0.5 × 2 = 2.0 times health.
        return 1.0F + NG_HEALTH_PER_LEVEL * Math.max(0, ngLevel);
    }

    /** Boss damage multiplier for an NG+ level. Level 0 is the base fight. */
    public static float bossDamageMultiplier(int ngLevel) {
        // Level 2 gives 1 + 0.25 × 2 = 1.5 times damage.
        return 1.0F + NG_DAMAGE_PER_LEVEL * Math.max(0, ngLevel);
    }

    /** Clamps a value into the accepted band [{@link #ACCEPT_MIN}, {@link #ACCEPT_MAX}]. */
    public static int clampAccepted(int value) {
        // Values outside the band snap to its edges: 10 becomes 30 and 75 becomes 60.
        return Math.max(ACCEPT_MIN, Math.min(ACCEPT_MAX, value));
    }
}
