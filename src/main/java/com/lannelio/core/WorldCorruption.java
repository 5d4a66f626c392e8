package com.lannelio.core;

/**
 * The global world-corruption level (0–100). It rises when nights pass (more with active rifts) or the
 * Titan survives, and falls when threats are defeated or a rift is sealed.
 *
 * <h3>Purge</h3>
 * Once purged, the level is frozen: every adjuster becomes a no-op and the value stays at {@code 0}.
 * Only {@link #setForced(int)} bypasses this.
 */
public final class WorldCorruption {

    public static final int MAX = 100;

    private int value;
    private boolean purged;

    /**
     * A new instance is never purged, so the initial value is only clamped to 0–100.
     */
    public WorldCorruption(int initial) {
        set(initial);
    }

    public int value() {
        return value;
    }

    public boolean isPurged() {
        return purged;
    }

    /** Replaces the value, clamped to the valid range (always 0 while purged). */
    public void set(int v) {
        // Every adjuster goes through set, so while purged they all leave the value at 0.
        value = purged ? 0 : Math.max(0, Math.min(MAX, v));
    }

    /** Forces a value regardless of the purged state. */
    public void setForced(int v) {
        // purged stays set, so the next adjuster call returns the value to 0.
        value = Math.max(0, Math.min(MAX, v));
    }

    /** Each night: +3, plus +1 per active rift. */
    public void onNightPassed(int activeRifts) {
        set(value + 3 + Math.max(0, activeRifts));
    }

    /** Sealing a rift: -10. */
    public void onRiftSealed() {
        set(value - 10);
    }

    /** The Titan remains undefeated: +10. */
    public void onTitanUndefeated() {
        set(value + 10);
    }

    public void onGolemDefeated() {
        set(value - 10);
    }

    public void onObserverDefeated() {
        set(value - 5);
    }

    public void onTitanDefeated() {
        set(value - 25);
    }

    /** Purge: the level is locked to 0. */
    public void purgeForever() {
        purged = true;
        value = 0;
    }

    /** Restores the purged flag; a purged level is reset to 0. */
    public void restorePurged(boolean p) {
        // Restoring false does not bring back an earlier value. The value stays 0 until changed.
        purged = p;
        if (p) {
            value = 0;
        }
    }

    /** Corruption tiers: below 30, 30–69, 70 and above. */
    public enum Tier { CALM, WATCHED, HOSTILE }

    /**
     * The tier thresholds are 30 and 70, the same as StoryRules.act, and 100 still counts as
     * HOSTILE.
     */
    public Tier tier() {
        if (value >= 70) {
            return Tier.HOSTILE;
        }
        if (value >= 30) {
            return Tier.WATCHED;
        }
        return Tier.CALM;
    }
}
