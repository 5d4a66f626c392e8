package com.lannelio.core;

/**
 * Il "calore" sonoro del posto: quanto è rotto, in 0..1. Funzioni pure, senza Minecraft.
 * A calore sotto 0.05 i suoni non partono mai.
 */
public final class GlitchHeat {

    private GlitchHeat() {
    }

    /**
     * Calore 0..1:
     * <ul>
     *   <li>{@code worldCorruption} (0..100): fino a +0.30</li>
     *   <li>rift entro 24 blocchi: +0.25 ciascuno, al massimo 2</li>
     *   <li>rift tra 24 e 64 blocchi: +0.08 ciascuno, al massimo 3</li>
     *   <li>{@code greenMoonActive}: +0.35</li>
     *   <li>{@code bossNear}: +0.40</li>
     *   <li>{@code observerNear}: +0.30</li>
     *   <li>{@code night}: +0.05</li>
     *   <li>{@code inGlitchDimension}: almeno 0.7</li>
     * </ul>
     */
    public static float heat(int worldCorruption,
                             int riftsWithin24,
                             int riftsWithin64,
                             boolean greenMoonActive,
                             boolean bossNear,
                             boolean observerNear,
                             boolean night,
                             boolean inGlitchDimension) {
        float h = (Math.max(0, Math.min(100, worldCorruption)) / 100f) * 0.30f;
        h += Math.min(2, riftsWithin24) * 0.25f;
        // The 64-block count is taken to include the rifts within 24, so those are subtracted
        // first. With 3 near and 5 total, rifts add 2×0.25 + 2×0.08 = 0.66.
        h += Math.min(3, Math.max(0, riftsWithin64 - riftsWithin24)) * 0.08f;
        if (greenMoonActive) {
            h += 0.35f;
        }
        if (bossNear) {
            h += 0.40f;
        }
        if (observerNear) {
            h += 0.30f;
        }
        if (night) {
            h += 0.05f;
        }
        if (inGlitchDimension) {
            // This is a floor, not a bonus, and it is applied before the final clamp.
            h = Math.max(h, 0.7f);
        }
        // All bonuses together reach 2.14, so the clamp to 1 does bind.
        return Math.max(0f, Math.min(1f, h));
    }

    /**
     * P(un suono parta in questo tick): heat^1.6 × 0.012 × fattore d'intensità; zero sotto
     * 0.05 di calore.
     */
    public static float chancePerTick(float heat, HorrorIntensity intensity) {
        if (heat < 0.05f) {
            return 0f;
        }
        float factor = switch (intensity) {
            case LIEVE -> 0.5f;
            case NORMALE -> 1f;
            case INCUBO -> 1.6f;
        };
        // E.g. heat 0.5 on NORMALE: 0.5^1.6 ≈ 0.33, so about 0.004 per tick. Full heat gives
        // 0.012.
        return (float) Math.pow(heat, 1.6) * 0.012f * factor;
    }

    /** Volume del suono: più alto se vicino, cresce col calore. */
    public static float volume(float heat, boolean near) {
        return near ? 0.30f + 0.50f * heat : 0.12f + 0.28f * heat;
    }

    /** Quota dei suoni vicini: da 0.15 a calore zero fino a 0.75 a calore pieno. */
    public static float nearShare(float heat) {
        // Heat is not clamped here; inputs outside 0..1 give shares outside 0.15..0.75.
        return 0.15f + 0.60f * heat;
    }
}
