/*
 * Plays randomly placed glitch-static sounds around the local player, with the chance per tick,
 * the near/far split and the volume all taken from a heat level. The network handler pushes that
 * level in through setHeat, and the per-tick hook reads it. Heat and the cooldown are static
 * fields that both methods share. After each cue a cooldown of 60 to 119 ticks starts, and harness
 * mode logs every heat change and every cue.
 */
package com.lannelio.client;

import com.lannelio.Lannelio;
import com.lannelio.core.GlitchHeat;
import com.lannelio.registry.ModSounds;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * Ambient glitch static around the player. Driven by the server heat sync; horror intensity from
 * config. Harness mode logs each cue (sound is client-only, so an automated check can't hear it).
 */
public final class GlitchAmbience {
    /**
     * Harness mode is turned on by the mere presence of the system property; its value is ignored.
     */
    private static final boolean HARNESS = System.getProperty("lannelio.harness") != null;
    private static float heat;
    private static int cooldown;
    private static final class_5819 RANDOM = class_5819.method_43047();

    private GlitchAmbience() {}

    public static void setHeat(float value) {
        // Clamps to 0..1, so an input of 1.7 is stored as 1 and -0.2 is stored as 0.
        heat = Math.max(0f, Math.min(1f, value));
        if (HARNESS) {
            Lannelio.LOGGER.info("[harness] GLITCH_HEAT {}", heat);
        }
    }

    public static void tick(class_310 mc) {
        // Only a missing player resets heat. The other two skip cases keep the level until ticking
        // resumes.
        if (mc.field_1724 == null || mc.field_1687 == null || mc.method_1493()) {
            if (mc.field_1724 == null) {
                heat = 0f; // stop the crackle the moment the world is gone
            }
            return;
        }
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        // A miss leaves the cooldown at zero, so the roll is tried again on the next tick.
        if (RANDOM.method_43057() >= GlitchHeat.chancePerTick(heat, Lannelio.config().horrorIntensity)) {
            return;
        }

        boolean near = RANDOM.method_43057() < GlitchHeat.nearShare(heat);
        // Near cues land 3 to 11 blocks out and far cues 20 to 50.
        double distance = near ? 3 + RANDOM.method_43058() * 8 : 20 + RANDOM.method_43058() * 30;
        double angle = RANDOM.method_43058() * Math.PI * 2;
        double x = mc.field_1724.method_23317() + Math.cos(angle) * distance;
        double z = mc.field_1724.method_23321() + Math.sin(angle) * distance;
        // The vertical offset spans -1.8 to +4.2 blocks, so cues lean upward.
        double y = mc.field_1724.method_23320() + (RANDOM.method_43058() - 0.3) * 6;
        float pitch = 0.75f + RANDOM.method_43057() * 0.5f;
        mc.method_1483().method_4873(new class_1109(
                ModSounds.GLITCH_STATIC.get(), class_3419.field_15256,
                GlitchHeat.volume(heat, near), pitch, RANDOM, x, y, z));
        // Only a played cue starts the cooldown.
        cooldown = 60 + RANDOM.method_43048(60);
        if (HARNESS) {
            Lannelio.LOGGER.info("[harness] GLITCH_STATIC heat={} near={} dist={}", heat, near, (int) distance);
        }
    }
}
