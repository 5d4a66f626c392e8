/*
 * Builds a settings screen that edits the shared LannelioConfig object in place, with each
 * widget's callback writing straight to a cfg field. Nothing is saved while the screen is open;
 * method_25419 saves the config and then returns to the parent screen. Widgets stack in one
 * centred column 240 wide, 24 pixels apart.
 */
package com.lannelio.client.config;

import com.lannelio.Lannelio;
import com.lannelio.core.LannelioConfig;
import com.lannelio.core.HorrorIntensity;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;

/** The Lannelio settings screen: sliders and toggles for the config values. */
public final class LannelioConfigScreen extends class_437 {

    private static final int W = 240;
    private static final int H = 20;

    private final class_437 parent;

    public LannelioConfigScreen(class_437 parent) {
        super(class_2561.method_43471("lannelio.config.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        LannelioConfig cfg = Lannelio.config();
        // Centres the column, e.g. a width of 480 gives x = 240 - 120 = 120; the top sits a sixth
        // of the way down.
        int x = field_22789 / 2 - W / 2;
        int y = field_22790 / 6;

        method_37063(class_5676.method_32606((HorrorIntensity v) -> class_2561.method_43471(v.translationKey()))
                .method_32624(HorrorIntensity.values()).method_32619(cfg.horrorIntensity)
                .method_32617(x, y, W, H, class_2561.method_43471("lannelio.config.intensity"),
                        (b, v) -> cfg.horrorIntensity = v));
        y += 24;

        method_37063(class_5676.method_32613(cfg.jumpscares)
                .method_32617(x, y, W, H, class_2561.method_43471("lannelio.config.jumpscares"),
                        (b, v) -> cfg.jumpscares = v));
        y += 24;

        method_37063(class_5676.method_32613(cfg.screenEffects)
                .method_32617(x, y, W, H, class_2561.method_43471("lannelio.config.screen_effects"),
                        (b, v) -> cfg.screenEffects = v));
        y += 24;

        // riftFrequency is a double edited in tenths, so steps 0..30 map to 0.0..3.0. A stored
        // 1.25 starts at step 13 (12.5 rounds up), and any drag writes back a one-decimal value,
        // shown as "x1.3".
        method_37063(new IntSlider(x, y, W, H, "lannelio.config.rift_frequency", 0, 30,
                (int) Math.round(cfg.riftFrequency * 10.0), v -> cfg.riftFrequency = v / 10.0,
                v -> String.format(Locale.ROOT, "x%.1f", v / 10.0)));
        y += 24;

        // Both remaining sliders edit the int field directly, so the step is the stored value and
        // the label is the plain number.
        method_37063(new IntSlider(x, y, W, H, "lannelio.config.green_moon_interval", 1, 30, cfg.greenMoonInterval,
                v -> cfg.greenMoonInterval = v, String::valueOf));
        y += 24;

        method_37063(new IntSlider(x, y, W, H, "lannelio.config.corruption_radius", 4, 32, cfg.corruptionMaxRadius,
                v -> cfg.corruptionMaxRadius = v, String::valueOf));
        // The wider gap sets the done button apart from the settings above it.
        y += 36;

        // The done button routes through method_25419, so it saves before leaving.
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(x, y, W, H).method_46431());
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        g.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFB388FF);
        g.method_27534(field_22793, class_2561.method_43471("lannelio.config.server_note"),
                field_22789 / 2, field_22790 - 20, 0xFF888888);
    }

    @Override
    public void method_25419() {
        // Saving comes before switching screens, so the parent screen opens after the config has
        // been written.
        Lannelio.saveConfig();
        field_22787.method_1507(parent);
    }
}
