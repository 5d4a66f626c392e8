package com.lannelio.core;

/**
 * Rules for the Green Moon: a scheduled night event during which the Titan appears and fires its laser.
 * This class groups the constants and pure decision methods so they are unit-testable without a running
 * Minecraft instance.
 */
public final class GreenMoonRules {

    private GreenMoonRules() {
    }

    /** Time of day (ticks within a day) at which night begins. */
    public static final long NIGHT_START = 13_000L;
    /** Time of day (ticks within a day) at which night ends. */
    public static final long NIGHT_END = 23_000L;

    /** Ticks the Titan spends aiming the laser. */
    public static final int AIM_TICKS = 30;
    /** Ticks the laser keeps firing. */
    public static final int FIRE_TICKS = 12;
    /** Ticks the Titan spends recharging after firing. */
    public static final int RECHARGE_TICKS = 80;
    /** Ticks between summons. */
    public static final int SUMMON_INTERVAL_TICKS = 600;
    /** Range (blocks) within which the Titan attacks. */
    public static final double ATTACK_RANGE = 32.0;
    /** Range (blocks) within which the boss bar is shown. */
    public static final double BOSSBAR_RANGE = 128.0;
    /** Damage dealt by the laser. */
    public static final float LASER_DAMAGE = 6.0F;
    /** Highest block hardness the laser can break. */
    public static final float LASER_BLOCK_HARDNESS_MAX = 0.5F;
    /** Maximum number of blocks the laser may break. */
    public static final int LASER_MAX_BROKEN = 4;

    /**
     * Whether the night of the given day is a Green-Moon night: {@code (day + 1) % interval == 0}, for
     * non-negative days only. An interval below {@code 1} is treated as {@code 1}, i.e. every night.
     *
     * @param day      day index, see {@link #dayOf(long)}
     * @param interval number of nights between Green Moons
     *
     * @return whether that night is a Green-Moon night
     */
    public static boolean isGreenMoonNight(long day, int interval) {
        // Clamping keeps the modulo below from dividing by zero. An interval of 0 or less makes
        // every non-negative night a Green Moon.
        int effectiveInterval = Math.max(1, interval);
        // The +1 shifts the schedule to the last night of each cycle: with interval 7, days 6, 13
        // and 20 qualify. Negative days never do.
        return day >= 0 && (day + 1) % effectiveInterval == 0;
    }

    /**
     * Whether {@code dayTime} falls inside the night phase ({@code [13000, 23000)} within its day).
     *
     * @param dayTime daytime in ticks since the world began
     */
    public static boolean isNightTime(long dayTime) {
        // floorMod keeps negative daytimes inside [0, 24000), so -1000 maps to 23000, which is not
        // night.
        long t = Math.floorMod(dayTime, 24_000L);
        return t >= NIGHT_START && t < NIGHT_END;
    }

    /**
     * The day number that contains {@code dayTime}.
     *
     * @param dayTime daytime in ticks since the world began
     */
    public static long dayOf(long dayTime) {
        // floorDiv rounds toward negative infinity, so daytime -1 belongs to day -1, not day 0.
        return Math.floorDiv(dayTime, 24_000L);
    }

    /**
     * Returns the damage multiplier applied to the Titan.
     *
     * @param recharging {@code true} while the Titan is recharging — returns {@code 1.0} (full damage);
     *                   {@code false} otherwise — returns {@code 0.1} (10% damage)
     *
     * @return the damage multiplier
     */
    public static float damageMultiplier(boolean recharging) {
        // Outside the recharge phase the Titan takes only a tenth of incoming damage.
        return recharging ? 1.0F : 0.1F;
    }

    /**
     * Titan health, scaled to the number of players:
     * {@code 300 + 120 * (players - 1)}. A solo player gets 300; four players get 660.
     *
     * @param playersInRange player count (values below one are treated as one)
     */
    public static float titanHealth(int playersInRange) {
        // Counts below one add nothing, so zero players still give 300. Three players give 300 +
        // 240 = 540.
        return 300.0F + 120.0F * Math.max(0, playersInRange - 1);
    }
}
