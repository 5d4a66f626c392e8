package com.lannelio.client.moon;

import com.lannelio.Lannelio;
import com.lannelio.world.GlitchDimension;

import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Cielo della dimensione glitch: un colore a flash che cambia ogni tre tick.
 */
public final class GlitchSkyClient {

    public static final class_2960 SKY = Lannelio.id("textures/environment/glitch_sky.png");

    private GlitchSkyClient() {
    }

    public static boolean inGlitchDimension() {
        class_310 mc = class_310.method_1551();
        return mc.field_1687 != null && mc.field_1687.method_27983() == GlitchDimension.KEY;
    }

    /** Il flash corrente, ARGB. */
    public static int color() {
        class_310 mc = class_310.method_1551();
        // With no world, time 0 gives one fixed colour.
        long t = mc.field_1687 == null ? 0 : mc.field_1687.method_8510();
        // Un flash ogni tre tick.
        long bucket = t / 3;
        // Scrambles the bucket into one byte, so the same world time always gives the same flash.
        int r = (int) ((bucket * 0x9E3779B1L) >>> 24) & 0xFF;
        // About 12 of 256 buckets give 0xFF and 12 more give 0x46. The rest give 0xAA.
        int v = r < 12 ? 0xFF : r < 24 ? 0x46 : 0xAA;
        // Alpha is always opaque, and green is three quarters of red and blue: 0xAA gives green
        // 0x7F.
        return 0xFF000000 | (v << 16) | ((v * 3 / 4) << 8) | v;
    }
}
