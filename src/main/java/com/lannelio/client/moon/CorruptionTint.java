package com.lannelio.client.moon;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Tinge di viola cielo e nebbia dell'Overworld in base al livello globale di corruzione.
 */
public final class CorruptionTint {

    /**
     * Target sky colour. tintSky mixes in 35% of the incoming colour before blending toward it.
     */
    private static final class_243 PURPLE_SKY = new class_243(0.24, 0.10, 0.36);
    private static final class_243 PURPLE_FOG = new class_243(0.20, 0.09, 0.28);

    /** Livello di corruzione corrente; 0 finché non viene impostato. */
    private static int corruption;
    /** Mescolanza applicata ora, in rampa verso {@link #target()}. */
    private static float blend;

    private CorruptionTint() {
    }

    public static void setCorruption(int value) {
        corruption = value;
    }

    /** Mescolanza bersaglio: nulla sotto 30, poi cresce a tratti con la corruzione. */
    static float target() {
        // Worked values: 50 gives 0.125, 69 about 0.244, then 70 jumps to 0.35 and 100 reaches
        // 0.6. Nothing caps values above 100.
        if (corruption < 30) {
            return 0F;
        } else if (corruption < 70) {
            return 0.25F * (corruption - 30) / 40F;
        } else {
            return 0.35F + 0.25F * (corruption - 70) / 30F;
        }
    }

    public static void tick(class_310 mc) {
        // With no world loaded, both values reset so the next world starts with no tint.
        if (mc.field_1687 == null) {
            corruption = 0;
            blend = 0F;
            return;
        }
        // Fuori dall'Overworld la rampa scende verso zero.
        float t = mc.field_1687.method_27983() == class_1937.field_25179 ? target() : 0F;
        // Moves at most 0.004 per tick and never overshoots the target. Going from 0 to 0.6 takes
        // 150 ticks.
        blend += Math.signum(t - blend) * Math.min(Math.abs(t - blend), 0.004F);
    }

    /** Cielo: sfuma verso il viola. */
    public static class_243 tintSky(class_243 color) {
        return blend <= 0F ? color : color.method_35590(PURPLE_SKY.method_1019(color.method_1021(0.35)), blend);
    }

    /** Nebbia: sfuma verso il viola; {@code null} se non c'è nulla da tingere. */
    public static float[] tintFog(float r, float g, float b) {
        // Returning null tells the caller to keep its own fog colour.
        if (blend <= 0F) {
            return null;
        }
        return new float[]{
            lerp(r, (float) PURPLE_FOG.field_1352, blend),
            lerp(g, (float) PURPLE_FOG.field_1351, blend),
            lerp(b, (float) PURPLE_FOG.field_1350, blend)
        };
    }

    private static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
