package com.lannelio.core;

/**
 * Pure rules for the catch-and-hold mobs: the ocean grab and the grass hold. These constants describe
 * how long each hold lasts.
 */
public final class GrabRules {
    /** The ocean grab keeps its target for 60 ticks. */
    public static final int OCEAN_GRAB_TICKS = 60;
    /** The grass hold keeps its target for 40 ticks. */
    public static final int GRASS_HOLD_TICKS = 40;

    private GrabRules() {
    }

    /**
     * Whether a hold should be released this server tick. Any one of these ends the grab:
     * <ul>
     *   <li>the hold has run its full duration; or</li>
     *   <li>the grabbed entity just hurt the holder; or</li>
     *   <li>the holder is no longer alive; or</li>
     *   <li>the grabbed entity is no longer valid.</li>
     * </ul>
     */
    public static boolean shouldRelease(int elapsed, int duration, boolean hurtByVictim, boolean holderAlive,
                                        boolean victimValid) {
        // Any single condition ends the hold. Elapsed equal to duration already releases, so a
        // 60-tick grab ends on the tick elapsed reaches 60.
        return elapsed >= duration || hurtByVictim || !holderAlive || !victimValid;
    }
}
