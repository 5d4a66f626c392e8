package com.lannelio.core;

/**
 * Rules for the Rifts. These constants and predicates give the server loop discrete, unit-testable
 * thresholds (no Minecraft types).
 */
public final class RiftRules {
    private RiftRules() {
    }

    // ---------------------------------------------------------------------------------------------
    // Spawn / cap
    // ---------------------------------------------------------------------------------------------
    /** Base chance that a rift spawns at a spawn check, before the frequency multiplier. */
    public static final double BASE_CHANCE = 0.35;
    /** How often (server ticks) the server tries to spawn new rifts: three minutes. */
    public static final int CHECK_INTERVAL_TICKS = 3600;

    /** Closest a rift may open to the player. */
    public static final int MIN_DISTANCE = 24;
    /** Farthest a rift may open from the player. */
    public static final int MAX_DISTANCE = 64;

    /** Cap on active rifts per player. */
    public static final int MAX_ACTIVE_PER_PLAYER = 8;
    /** Rifts grow for this long (1 hour) before they reach their full radius. */
    public static final long FULL_GROWTH_TICKS = 72000L;
    /** Hard cap on blocks a single rift can corrupt. */
    public static final int MAX_CORRUPTED_PER_RIFT = 160;

    /** Bounds of the interval (server ticks) between corruption waves of an active rift. */
    public static final int CORRUPTION_INTERVAL_MIN = 100;
    public static final int CORRUPTION_INTERVAL_MAX = 300;

    /** Number of rifts spawned initially. */
    public static final int INITIAL_SPAWN_COUNT = 3;

    /** Rift frequency factor after the Titan's defeat when no ending was chosen: 30%. */
    public static final double POST_GLITCH_FACTOR = 0.30;

    /**
     * Probability that a check actually spawns a rift, given the base chance, the frequency multiplier
     * and the current corruption level. Higher corruption → more rifts.
     */
    public static double spawnChance(double baseChance, double frequencyMultiplier, int corruption) {
        // Each corruption point adds 2% to the product. Base 0.35, multiplier 1 and corruption 50
        // give 0.35 × 2 = 0.70.
        double p = baseChance * frequencyMultiplier * (1.0 + corruption / 50.0);
        // Needed because the product can exceed 1: corruption 100 with base 0.35 gives 1.05,
        // clamped to 1.
        return Math.max(0.0, Math.min(1.0, p));
    }

    /**
     * Current corruption radius (blocks) of a rift at a given age. The rift starts at 2 and reaches
     * its full {@code maxRadius} after {@link #FULL_GROWTH_TICKS}.
     */
    public static int radiusForAge(long ageTicks, int maxRadius) {
        // Radii of 2 or less never grow, because growth starts from radius 2.
        if (maxRadius <= 2) {
            return maxRadius;
        }
        // Negative ages count as 0, and ages past FULL_GROWTH_TICKS as fully grown. At 36000 ticks
        // with maxRadius 12: 2 + floor(10 × 0.5) = 7.
        double t = Math.min(1.0, Math.max(0, ageTicks) / (double) FULL_GROWTH_TICKS);
        return 2 + (int) Math.floor((maxRadius - 2) * t);
    }

    /** Whether a rift distance is within the allowed [min,max] band. Pure, for tests. */
    public static boolean validDistance(double d) {
        // Both ends are inclusive: 24 and 64 are valid.
        return d >= MIN_DISTANCE && d <= MAX_DISTANCE;
    }

    /**
     * Maximum blocks a rift of the given radius is allowed to corrupt: the smaller of r² and the hard
     * {@link #MAX_CORRUPTED_PER_RIFT} cap. Pure, for tests.
     */
    public static int maxCorruptedForRadius(int radius) {
        // Radius 10 allows 100 blocks. From radius 13 (169) the cap of 160 applies.
        return Math.min(MAX_CORRUPTED_PER_RIFT, radius * radius);
    }
}
