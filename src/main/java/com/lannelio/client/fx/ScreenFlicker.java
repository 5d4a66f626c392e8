package com.lannelio.client.fx;

import com.lannelio.Lannelio;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Full screen strobe that grabs the player's attention.
 * <p>
 * It is drawn as a plain solid colour following a fixed on/off pattern. The "screen effects"
 * toggle lowers its opacity.
 */
public final class ScreenFlicker {

    private ScreenFlicker() {}

    /**
     * Must not exceed PATTERN.length, since every tick below it indexes PATTERN.
     */
    private static final int DURATION = 16;

    /** On (1) and off (0) per tick; the off ticks are where the player sees the world again. */
    private static final int[] PATTERN = {1, 1, 0, 1, 1, 0, 0, 1, 0, 0, 1, 1, 1, 0, 1, 0};

    /** Game time of the last trigger, or far in the past so the first frame is never dark. */
    private static long start = -1000;

    public static void trigger() {
        class_310 mc = class_310.method_1551();
        // Without a world, a trigger is ignored.
        if (mc.field_1687 != null) start = mc.field_1687.method_8510();
    }

    /** Whether the current tick of the flicker is a dark one. */
    public static boolean isDark() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return false;

        long t = mc.field_1687.method_8510() - start;
        // If game time is below start, such as in a world with a lower time, the tick is not dark.
        return t >= 0 && t < DURATION && PATTERN[(int) t] == 1;
    }

    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;

        long t = mc.field_1687.method_8510() - start;
        // Uses the same test as isDark(), so drawing and isDark() agree.
        if (t < 0 || t >= DURATION || PATTERN[(int) t] == 0) return;

        // Weaker when screen effects are turned off.
        int alpha = Lannelio.config().screenEffects ? 230 : 128;
        // Alpha goes in the top byte: 230 gives 0xE605030A.
        g.method_25294(0, 0, g.method_51421(), g.method_51443(), alpha << 24 | 0x05030a);
    }
}
