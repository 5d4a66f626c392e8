/*
 * Client-side green moon state that drives the sky tint, fog tint, falling shard particles and a
 * looping ambience sound. An outside caller sets the on/off flag with setActive, and tick(),
 * called once per client tick, turns that flag into the gradual blend value. tick also spawns
 * particles and starts or stops the sound. tintSky and tintFog only read blend, so they change
 * colours only after tick has ramped it up. All state is static and shared, and it is reset
 * whenever the client has no world.
 */
package com.lannelio.client.moon;

import com.lannelio.Lannelio;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * Lato client della Luna Verde: lo stato che pilota cielo, nebbia, particelle e suono d'ambiente.
 */
public final class GreenMoonClient {

    public static final class_2960 GREEN_MOON = Lannelio.id("textures/environment/green_moon_phases.png");

    private static final class_243 SKY_GREEN = new class_243(0.05, 0.28, 0.12);
    private static final class_243 FOG_GREEN = new class_243(0.1, 0.35, 0.16);

    /** Luna Verde attiva o no. */
    private static boolean active;
    /** Mescolanza reale applicata ora, in rampa verso {@link #active}. */
    private static float blend;
    /**
     * The looping sound handed to the sound manager, or null. tick keeps it to check whether it is
     * still playing, and stopAmbience keeps it to stop that exact instance.
     */
    private static @Nullable class_1113 ambience;

    private GreenMoonClient() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    /**
     * Unlike blend, this answers at once: it is true only while the flag is set and the current
     * world is the Overworld key.
     */
    public static boolean isActive() {
        class_310 mc = class_310.method_1551();
        return active && mc.field_1687 != null && mc.field_1687.method_27983() == class_1937.field_25179;
    }

    /** Quanto è "verso il verde" ora, 0..1: cielo e nebbia la seguono, non sono interruttori binari. */
    public static float blend() {
        return blend;
    }

    public static void tick(class_310 mc) {
        // With no world loaded, all state is cleared so the next world starts from zero blend with
        // no leftover sound.
        if (mc.field_1687 == null) {
            active = false;
            blend = 0F;
            stopAmbience(mc);
            return;
        }
        boolean here = active && mc.field_1687.method_27983() == class_1937.field_25179;
        // Sale e scende di 0,01 per tick.
        blend = Math.max(0F, Math.min(1F, blend + (here ? 0.01F : -0.01F)));
        if (here && mc.field_1724 != null && blend > 0.3F && !mc.method_1493()) {
            // Più verde, più schegge.
            class_5819 r = mc.field_1687.field_9229;
            // With blend 0.8, about 80% of ticks make two spawn attempts and the rest make one.
            int attempts = r.method_43057() < blend ? 2 : 1;
            for (int i = 0; i < attempts; i++) {
                // The offsets fall within ±16 blocks horizontally and 10 to 18 blocks above the
                // player.
                double x = mc.field_1724.method_23317() + (r.method_43058() - 0.5) * 32;
                double z = mc.field_1724.method_23321() + (r.method_43058() - 0.5) * 32;
                double y = mc.field_1724.method_23318() + 10 + r.method_43058() * 8;
                // Le schegge nascono sopra il giocatore e cadono verso il basso.
                if (mc.field_1687.method_8311(class_2338.method_49637(x, y, z))) {
                    // The particle gets a small sideways drift and a downward speed of 0.25.
                    mc.field_1687.method_8406(ModParticles.GREEN_SHARD.get(), x, y, z, 0.03, -0.25, 0.01);
                }
            }
        }
        // The sound is re-created whenever the sound manager no longer reports it as playing, so
        // if it ends or is dropped it comes back on the next tick.
        if (here && (ambience == null || !mc.method_1483().method_4877(ambience))) {
            ambience = new class_1109(ModSounds.GREEN_MOON_AMBIENCE.get().method_14833(),
                class_3419.field_15256, 0.7F, 1F, class_1113.method_43221(), true, 0,
                class_1113.class_1114.field_5478, 0, 0, 0, true);
            mc.method_1483().method_4873(ambience);
        } else if (!here) {
            stopAmbience(mc);
        }
    }

    private static void stopAmbience(class_310 mc) {
        if (ambience != null) {
            mc.method_1483().method_4870(ambience);
            ambience = null;
        }
    }

    /** Cielo: sfuma verso il verde. */
    public static class_243 tintSky(class_243 color) {
        // The target is SKY_GREEN plus 30% of the incoming colour, so the original still shows
        // through. Even at blend 1 the mix reaches only 0.85 of the way.
        return blend <= 0F ? color : color.method_35590(SKY_GREEN.method_1019(color.method_1021(0.3)), blend * 0.85);
    }

    /** Nebbia: l'orizzonte affonda nel verde. */
    public static float[] tintFog(float r, float g, float b) {
        // Null tells the caller to leave the fog colour as it is.
        if (blend <= 0F) {
            return null;
        }
        // The fog moves at most 80% of the way to FOG_GREEN. For example, blend 0.5 gives t = 0.4.
        float t = blend * 0.8F;
        return new float[]{
            lerp(r, (float) FOG_GREEN.field_1352, t),
            lerp(g, (float) FOG_GREEN.field_1351, t),
            lerp(b, (float) FOG_GREEN.field_1350, t)
        };
    }

    private static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
