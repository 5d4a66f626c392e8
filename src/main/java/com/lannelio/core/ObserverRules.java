package com.lannelio.core;

/**
 * Rules for the Observer. These constants and predicates give the server loop discrete, unit-testable
 * thresholds (no Minecraft types).
 */
public final class ObserverRules {

    // ---------------------------------------------------------------------------------------------
    // Approach distances (blocks) of successive appearances: 50, 42, 34, 26, ...
    // ---------------------------------------------------------------------------------------------
    /** Distance of the first appearance. */
    public static final int FIRST_DISTANCE = 50;
    /** Each later appearance approaches this many blocks closer. */
    public static final int STEP = 8;

    /**
     * The distance of the {@code appearances}-th appearance (0 = first), never closer than the
     * intensity's minimum distance or 2 blocks.
     */
    public static int nextDistance(int appearances, HorrorIntensity intensity) {
        // Each earlier appearance brings the next 8 blocks closer: appearance 3 gives 50 - 24 =
        // 26. Negative counts act as the first.
        int desired = FIRST_DISTANCE - STEP * Math.max(0, appearances);
        // The floor is the larger of the intensity minimum and 2, so INCUBO's 0 still becomes 2.
        // LIEVE stops at 20 and NORMALE at 8.
        return Math.max(Math.max(minDistance(intensity), 2), desired);
    }

    /** Whether the Observer may spawn at this world corruption and darkness. */
    public static boolean canSpawn(int worldCorruption, boolean darkOrNight) {
        // Both conditions are required, and corruption of exactly 30 already qualifies.
        return worldCorruption >= MIN_CORRUPTION && darkOrNight;
    }

    /** Whether the Observer has been in view for more than {@link #SEEN_TICKS} ticks. */
    public static boolean seenLongEnough(int ticksInView) {
        // Strictly greater: 20 ticks in view is not enough, 21 is.
        return ticksInView > SEEN_TICKS;
    }

    /** Whether the chosen horror mode permits close-contact jumpscare damage. */
    public static boolean contactAllowed(HorrorIntensity intensity) {
        // Only INCUBO permits contact damage, even though NORMALE also allows jumpscares.
        return intensity == HorrorIntensity.INCUBO;
    }

    // ---------------------------------------------------------------------------------------------
    // Minimo di corruzione del mondo perche l'Osservatore compaia.
    // ---------------------------------------------------------------------------------------------
    /** Below this world corruption the Observer never spawns. */
    public static final int MIN_CORRUPTION = 30;

    // ---------------------------------------------------------------------------------------------
    // "Vedere": how long the Observer must be in view.
    // ---------------------------------------------------------------------------------------------
    /** Ticks the Observer must be exceeded in the player's view to count as seen. */
    public static final int SEEN_TICKS = 20;

    // ---------------------------------------------------------------------------------------------
    // Nuovo incontro dopo un po'.
    // ---------------------------------------------------------------------------------------------
    /** How often (server ticks) the spawn check runs: 30 seconds. */
    public static final int CHECK_INTERVAL_TICKS = 600;
    /** Shortest gap between successive appearances: 20 seconds. */
    public static final int RESPAWN_MIN_TICKS = 400;
    /** Longest gap between successive appearances: 60 seconds. */
    public static final int RESPAWN_MAX_TICKS = 1200;

    // ---------------------------------------------------------------------------------------------
    // Jumpscare: close contact with the player.
    // ---------------------------------------------------------------------------------------------
    /** Distance (blocks) at which the Observer makes contact. */
    public static final double CONTACT_DISTANCE = 2.0;
    /** Damage one jumpscare contact deals to the player. */
    public static final float JUMPSCARE_DAMAGE = 3.0F;

    /**
     * The closest the Observer may materialize to the player under each intensity setting.
     *
     * @return distance (in blocks) between the player and the Observer's spawned position
     */
    public static int minDistance(HorrorIntensity intensity) {
        // The switch names every constant without a default, so a new intensity will not compile
        // until it gets a distance here.
        return switch (intensity) {
            case LIEVE -> 20;
            case NORMALE -> 8;
            case INCUBO -> 0;
        };
    }

    private ObserverRules() {
    }
}
