package com.lannelio.client.intro;

import com.lannelio.Lannelio;
import com.lannelio.core.IntroTimeline;
import com.lannelio.registry.ModSounds;

import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_5819;

/**
 * The introductory cutscene: illustrated slides with glitch bursts, narration revealed letter by
 * letter, and a theme playing underneath.
 *
 * <p>All timing comes from {@link IntroTimeline}; this class only renders.
 */
public final class IntroScreen extends class_437 {

    /** Native art size; the slide keeps this aspect, centered for any window. */
    private static final int IMG_W = 320;
    private static final int IMG_H = 180;

    private final IntroTimeline timeline;
    private final Runnable onClosed;
    private final String prefix;
    private final class_3414 theme;
    private final class_5819 random = class_5819.method_43047();

    /**
     * -1 means not started yet.
     */
    private long startMs = -1;
    private class_1113 music;
    private boolean closed;

    /** The standard intro with its own theme and timeline. */
    public IntroScreen(Runnable onClosed) {
        this(onClosed, "intro", ModSounds.INTRO_THEME.get(), IntroTimeline.standard());
    }

    public IntroScreen(Runnable onClosed, String prefix, class_3414 theme, IntroTimeline timeline) {
        super(class_2561.method_43473());
        this.onClosed = onClosed;
        this.prefix = prefix;
        this.theme = theme;
        this.timeline = timeline;
    }

    @Override
    protected void method_25426() {
        // Only the first call starts the clock and the theme. Later calls only add the skip button
        // again.
        if (startMs < 0) {
            startMs = class_156.method_658();
            music = class_1109.method_4757(theme, 1.0F, 0.8F);
            // Silences the regular music before the theme starts.
            field_22787.method_1538().method_4859();
            field_22787.method_1483().method_4873(music);
        }

        method_37063(class_4185.method_46430(class_2561.method_43471("lannelio.intro.skip"), b -> method_25419())
                .method_46434(field_22789 - 70, field_22790 - 26, 60, 20)
                .method_46431());
    }

    @Override
    public void method_25393() {
        // Closing here also runs onClosed.
        if (timeline.isFinished(class_156.method_658() - startMs)) method_25419();
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Plain black behind the slides.
        g.method_25294(0, 0, field_22789, field_22790, 0xFF000000);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);

        long elapsed = class_156.method_658() - startMs;
        int slide = timeline.slideAt(elapsed);
        // A negative slide draws nothing but the black background.
        if (slide < 0) return;

        // Fit the art to the window, keeping its aspect, centered with the subtitle under it.
        float scale = Math.min((field_22789 - 20) / (float) IMG_W, (field_22790 - 70) / (float) IMG_H);
        int w = (int) (IMG_W * scale);
        int h = (int) (IMG_H * scale);
        int x = (field_22789 - w) / 2;
        int y = 10;

        // Prefix "intro" and slide 2 give textures/gui/intro/slide_2.png.
        class_2960 tex = Lannelio.id("textures/gui/" + prefix + "/slide_" + slide + ".png");
        g.method_25293(tex, x, y, w, h, 0.0F, 0.0F, IMG_W, IMG_H, IMG_W, IMG_H);

        // Glitch bursts over every slide but the first.
        if (Lannelio.config().screenEffects) {
            if (slide > 0) {
                renderGlitch(g, x, y, w, h, slide);
            }
        }

        // Transitions between slides: a black veil that fades out.
        int veil = (int) ((1.0F - timeline.fadeAlpha(elapsed)) * 255) << 24;
        g.method_25294(x, y, x + w, y + h, veil);

        // The narration, revealing itself letter by letter under the art.
        String full = class_2561.method_43471("lannelio." + prefix + ".line" + slide).getString();
        // n must be between 0 and full.length(), or substring throws.
        int n = timeline.visibleChars(slide, elapsed, full.length());
        List<class_5481> lines = field_22793.method_1728(
                class_2561.method_43470(full.substring(0, n)), Math.max(80, field_22789 - 160));

        int ty = y + h + 10;
        for (class_5481 line : lines) {
            // Lines that would reach the bottom 30 px, where the skip button sits, are not drawn.
            if (ty + field_22793.field_2000 > field_22790 - 30) break;
            // The final slide's line gets its own colour.
            int color = slide == 4 ? 0xFFB388FF : 0xFFE0E0E0;
            g.method_35719(field_22793, line, field_22789 / 2, ty, color);
            ty += field_22793.field_2000 + 2;
        }
    }

    private void renderGlitch(class_332 g, int x, int y, int w, int h, int slide) {
        int bursts = slide == 1 ? 6 : 2; // slide 1 gets the most bursts
        for (int i = 0; i < bursts; i++) {
            // Each burst has a 25% chance, so slide 1 averages 1.5 per frame.
            if (random.method_43057() > 0.25F) continue;
            // Math.max keeps the bound positive when the slide is 6 px tall or less.
            int by = y + random.method_43048(Math.max(1, h - 6));
            int bh = 2 + random.method_43048(6);
            int shift = random.method_43048(21) - 10;
            int color = random.method_43056() ? 0x887A2BCC : 0x88000000;
            g.method_25294(x + shift, by, x + w + shift, by + bh, color);
        }
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    @Override
    public void method_25419() {
        // finish() sets closed on either exit path, so onClosed runs at most once.
        if (closed) return;
        finish();
        field_22787.method_1507(null);
        onClosed.run();
    }

    @Override
    public void method_25432() {
        if (closed) return;
        // Leaving without going through method_25419().
        finish();
        onClosed.run();
    }

    private void finish() {
        this.closed = true;
        // Stopped here so the theme does not go on playing after a skip.
        if (music != null) field_22787.method_1483().method_4870(music);
    }
}
