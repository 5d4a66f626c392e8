package com.lannelio.core;

import java.util.Locale;

/**
 * How aggressively the horror mechanics are applied.
 */
public enum HorrorIntensity {

    /** No jumpscares. */
    LIEVE,

    /** Jumpscares allowed. */
    NORMALE,

    /** Jumpscares allowed; the strictest setting. */
    INCUBO;

    /** Whether jumpscares are allowed at this intensity. */
    public boolean jumpscaresAllowed() {
        // Only LIEVE disables jumpscares, so any added constant would allow them.
        return this != LIEVE;
    }

    /** Translation key of this intensity's display name. */
    public String translationKey() {
        // Locale.ROOT keeps the key stable under every default locale, e.g.
        // lannelio.intensity.incubo.
        return "lannelio.intensity." + name().toLowerCase(Locale.ROOT);
    }

}
