package com.lannelio.client.hud;

import com.lannelio.Lannelio;
import com.lannelio.registry.ModSounds;

import java.util.Random;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Full-screen Original Error face with a burst of static.
 *
 * <p>It draws only while a world is loaded.
 */
public final class JumpscareOverlay {

    private static final class_2960 FACE = Lannelio.id("textures/gui/jumpscare.png");

    /** Ticks the frame stays up. */
    private static final int DURATION = 16;

    /**
     * Far in the past, so nothing draws before the first trigger.
     */
    private static long startTick = -1000;

    private JumpscareOverlay() {}

    public static void trigger() {
        class_310 mc = class_310.method_1551();
        // Respects the jumpscare toggle; the sound plays even when screen effects are off.
        if (!Lannelio.config().jumpscares || mc.field_1687 == null) return;

        mc.method_1483().method_4873(class_1109.method_4757(ModSounds.JUMPSCARE.get(), 1.0F, 1.0F));

        // The sound has already played; only the image waits on screen effects.
        if (Lannelio.config().screenEffects) startTick = mc.field_1687.method_8510();
    }

    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;

        long t = mc.field_1687.method_8510() - startTick;
        // Visible for ticks 0 through DURATION inclusive.
        if (t < 0 || t > DURATION) return;

        int w = g.method_51421();
        int h = g.method_51443();

        // The face is square; it covers the whole screen, centred over a black fill.
        int size = Math.max(w, h);
        // Seeded from game time, so the jitter stays the same within a tick and changes between
        // ticks.
        Random r = new Random(mc.field_1687.method_8510() * 7919L);
        // Jitter is ±12 px for the first 6 ticks, then ±4.
        int shake = t < 6 ? 12 : 4;
        // Centring a square over an 800x600 screen puts y at -100 before jitter.
        int x = (w - size) / 2 + r.nextInt(shake * 2 + 1) - shake;
        int y = (h - size) / 2 + r.nextInt(shake * 2 + 1) - shake;

        g.method_25294(0, 0, w, h, 0xff000000);
        g.method_25293(FACE, x, y, size, size, 0.0F, 0.0F, 256, 256, 256, 256);

        // A few torn scanlines.
        for (int i = 0; i < 4; i++) {
            int sy = r.nextInt(h);
            g.method_25294(0, sy, w, sy + 1 + r.nextInt(4), 0x807a2bcc);
        }
    }
}
