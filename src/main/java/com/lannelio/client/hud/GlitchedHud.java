package com.lannelio.client.hud;

import com.lannelio.Lannelio;
import com.lannelio.registry.ModEffects;

import java.util.Random;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Overlay shown while the glitched effect is on the player.
 *
 * <p>Unlike {@link JumpscareOverlay} and {@link ScreenFlicker} this runs for as long as the
 * effect does. It is ambient: a pulsing vignette at the top and bottom edges with occasional
 * scanline tears, rather than a full-screen image.
 */
public final class GlitchedHud {

    private GlitchedHud() {}

    /* Heart sprites for the glitched effect, with separate hardcore variants. */
    public static final class_2960 FULL = Lannelio.id("hud/heart/glitched_full");
    public static final class_2960 HALF = Lannelio.id("hud/heart/glitched_half");

    public static final class_2960 HARDCORE_FULL = Lannelio.id("hud/heart/hardcore_glitched_full");
    public static final class_2960 HARDCORE_HALF = Lannelio.id("hud/heart/hardcore_glitched_half");

    /**
     * The hardcore flag picks the variant set, and half picks the sprite within it.
     */
    public static class_2960 heart(boolean hardcore, boolean half) {
        return hardcore ? (half ? HARDCORE_HALF : HARDCORE_FULL) : (half ? HALF : FULL);
    }

    /** Whether the local player currently has the glitched effect. */
    public static boolean active(class_310 mc) {
        return mc.field_1724 != null && mc.field_1724.method_6059(ModEffects.glitched());
    }

    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        if (!active(mc) || !Lannelio.config().screenEffects || mc.field_1690.field_1842) return;

        int w = g.method_51421();
        int h = g.method_51443();
        // With no world the seed is always 0, so the tears do not change.
        long t = mc.field_1687 != null ? mc.field_1687.method_8510() : 0;
        // Seeded from game time, so all frames within one tick draw the same tears and the next
        // tick draws new ones.
        Random r = new Random(t * 131L); // deterministic per tick

        /* A slow pulse of the vignette's opacity. */
        float pulse = 0.5F + 0.5F * (float) Math.sin((t + delta.method_60637(false)) * 0.6);
        // pulse runs from 0 to 1, so alpha runs from 40 to 90. A pulse of 0.5 gives 65.
        int edge = (40 + (int) (50 * pulse)) << 24 | 0x7a2bcc;    // purple at the edges
        int thick = 18;                                           // how far the border reaches in

        // Each band fades from the edge colour to the same colour at zero alpha toward the middle
        // of the screen.
        g.method_25296(0, 0, w, thick, edge, 0x007a2bcc);         // top
        g.method_25296(0, h - thick, w, h, 0x007a2bcc, edge);     // bottom

        // Occasional scanline tear, so it visibly glitches rather than fading smoothly.
        if (r.nextInt(3) == 0) {
            int bands = 1 + r.nextInt(4);
            for (int i = 0; i < bands; i++) {
                int y = r.nextInt(h);
                int bh = 1 + r.nextInt(6);
                int col = switch (r.nextInt(3)) {
                    case 0 -> 0x55b388ff; // violet wash
                    case 1 -> 0x66000000; // black wash
                    default -> 0x4426e0ff; // blue wash
                };
                int x0 = r.nextInt(w / 3);
                // Each bar starts in the left third and is at least half the width. With w of 300,
                // x0 is 0 to 99 and the width is 150 to 299, so it can run past the right edge.
                g.method_25294(x0, y, x0 + w / 2 + r.nextInt(w / 2), y + bh, col);
            }
        }
    }
}
