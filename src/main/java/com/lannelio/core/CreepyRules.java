package com.lannelio.core;

/**
 * Regola pura per gli eventi creepy: probabilità che scattino a ogni controllo, in base
 * alla corruzione della sorgente, al buio/notte, all'intensità scelta e alla sessione purgata.
 */
public final class CreepyRules {

    /** Corruzione minima della sorgente perché l'evento possa scattare. */
    public static final int MIN_CORRUPTION = 15;
    /** Distanza minima in tick tra due eventi. */
    public static final int MIN_GAP_TICKS = 30 * 60;
    /** Ogni quanti tick si tenta il tiro. */
    public static final int CHECK_INTERVAL = 20;

    private CreepyRules() {
    }

    /**
     * P(l'evento scatta in un controllo). Zero se non è buio/notte o la corruzione è sotto
     * {@link #MIN_CORRUPTION}; altrimenti scala con la corruzione (cap a 100), con l'intensità
     * e si riduce a 0.15 se la sessione è purgata.
     */
    public static double chance(int sourceCorruption, boolean darkOrNight,
                                HorrorIntensity intensity, boolean sessionPurged) {
        // Negative corruption also falls under MIN_CORRUPTION and returns 0.
        if (!darkOrNight || sourceCorruption < MIN_CORRUPTION) {
            return 0.0;
        }
        // Every HorrorIntensity constant needs a case here, and a null intensity throws.
        double factor = switch (intensity) {
            case LIEVE -> 0.4;
            case NORMALE -> 1.0;
            case INCUBO -> 1.8;
        };
        double corr = Math.min(100, sourceCorruption) / 100.0;
        // E.g. corruption 50 on NORMALE gives 0.5 × 0.012 = 0.006 per check. Corruption 100 on
        // INCUBO gives 0.0216, or 0.00324 when purged.
        return corr * 0.012 * factor * (sessionPurged ? 0.15 : 1.0);
    }
}
