/*
 * Plays a fixed, timed opening film in a letterboxed 2.39:1 frame, drawing from the FilmTimeline
 * built by standardFilm. Each draw measures elapsed milliseconds from startMs and asks the
 * timeline for the current shot, camera, shake, image alpha, glitch strength and caption alpha.
 * The shot's layered textures, or the title card, are drawn inside the frame, then effects,
 * caption and black bars on top. The first method_25426 call sets startMs and starts the theme.
 * method_25393 closes the screen once the timeline reports it finished. A shared closed flag makes
 * finish and onClosed run once across both close paths.
 */
package com.lannelio.client.film;

import com.lannelio.Lannelio;
import com.lannelio.core.FilmTimeline;
import com.lannelio.registry.ModSounds;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_5819;

/**
 * Plays the opening sequence over a black backdrop: layered parallax frame
 * sets moved by the timeline's camera, glitch bands between shots, letterbox
 * bars, film grain, a vignette and captions. Driven entirely by
 * {@link FilmTimeline}; missing texture layers are skipped, and the screen
 * closes itself when the timeline finishes (or the player skips).
 *
 * <p>Frame sets: {@code textures/gui/film/<shotName>_<layer>.png}, where layers
 * run back to front ({@code bg}, {@code mid}, {@code fg}) and are drawn as
 * 480x270 images; the title shot uses {@code title_bg} + {@code title_logo}.
 */
public final class FilmScreen extends class_437 {
    /**
     * Size of every source image in pixels; each layer is drawn as one SW x SH image and scaled up
     * to cover the frame.
     */
    private static final int SW = 480, SH = 270;
    /** Cinema 2.39:1 frame. */
    private static final float ASPECT = 2.39f;
    /**
     * Indices here pair with PARALLAX, so the order bg, mid, fg must stay in step with that array
     * and with the back-to-front draw order.
     */
    private static final String[] LAYERS = {"bg", "mid", "fg"};
    /** Parallax factor per layer: bg lags (distant), fg tracks the camera. */
    private static final float[] PARALLAX = {0.35f, 0.70f, 1.0f};

    /**
     * Built once in the constructor from standardFilm; every render and tick query reads it with
     * time relative to startMs.
     */
    private final FilmTimeline film;
    private final Runnable onClosed;
    /**
     * Feeds per-frame jitter: camera shake, logo slice offsets, glitch bands and grain offsets.
     * None of it is seeded, so frames are not repeatable.
     */
    private final class_5819 random = class_5819.method_43047();
    /**
     * Caches whether each texture location resolved, so a missing layer is looked up once and then
     * skipped cheaply on every later frame.
     */
    private final Map<class_2960, Boolean> present = new HashMap<>();

    /**
     * Minus one marks "not started yet"; method_25426 only sets it and starts the music while it
     * is still negative.
     */
    private long startMs = -1;
    private class_1113 music;
    /**
     * Set by finish so method_25419 and method_25432 run onClosed at most once between them.
     */
    private boolean closed;
    private class_4185 skip;

    /**
     * The callback runs exactly once, from whichever of method_25419 or method_25432 reaches
     * finish first.
     */
    public FilmScreen(Runnable onClosed) {
        super(class_2561.method_43473());
        this.onClosed = onClosed;
        this.film = standardFilm();
    }

    /**
     * The authored opening: eight story shots followed by the title card.
     */
    public static FilmTimeline standardFilm() {
        // Shared by several shots as a neutral start or end camera: no zoom and no offset. Shot
        // durations here add up to 68000 ms. The title entry has a null caption, so renderCaption
        // draws nothing for it.
        FilmTimeline.Camera wide = new FilmTimeline.Camera(1.0f, 0f, 0f);
        return new FilmTimeline(List.of(
                new FilmTimeline.Shot("shot0", 7000,
                        wide,
                        new FilmTimeline.Camera(1.12f, 6f, -4f),
                        "lannelio.film.shot0", FilmTimeline.Transition.FADE, 0),
                new FilmTimeline.Shot("shot1", 6000,
                        new FilmTimeline.Camera(1.05f, 8f, 0f),
                        new FilmTimeline.Camera(1.12f, -10f, -2f),
                        "lannelio.film.shot1", FilmTimeline.Transition.FADE, 0),
                new FilmTimeline.Shot("shot2", 6000,
                        wide,
                        new FilmTimeline.Camera(1.18f, -34f, 34f),
                        "lannelio.film.shot2", FilmTimeline.Transition.CUT, 0),
                new FilmTimeline.Shot("shot3", 6000,
                        new FilmTimeline.Camera(1.0f, 0f, 0f),
                        new FilmTimeline.Camera(1.08f, 0f, -6f),
                        "lannelio.film.shot3", FilmTimeline.Transition.GLITCH, 0.8f),
                new FilmTimeline.Shot("shot4", 8000,
                        new FilmTimeline.Camera(1.12f, 0f, -6f),
                        wide,
                        "lannelio.film.shot4", FilmTimeline.Transition.GLITCH, 6f),
                new FilmTimeline.Shot("shot5", 8000,
                        new FilmTimeline.Camera(1.05f, -4f, 0f),
                        new FilmTimeline.Camera(1.12f, 14f, 2f),
                        "lannelio.film.shot5", FilmTimeline.Transition.FADE, 0),
                new FilmTimeline.Shot("shot6", 8000,
                        new FilmTimeline.Camera(1.0f, 10f, 6f),
                        new FilmTimeline.Camera(1.10f, -14f, -4f),
                        "lannelio.film.shot6", FilmTimeline.Transition.FADE, 1.5f),
                new FilmTimeline.Shot("shot7", 9000,
                        wide,
                        new FilmTimeline.Camera(1.16f, -28f, 2f),
                        "lannelio.film.shot7", FilmTimeline.Transition.CUT, 0),
                new FilmTimeline.Shot("title", 10000,
                        wide,
                        new FilmTimeline.Camera(1.04f, 0f, 0f),
                        null,
                        FilmTimeline.Transition.GLITCH, 2f)));
    }

    private static class_2960 tex(String name) {
        return Lannelio.id("textures/gui/film/" + name + ".png");
    }

    /**
     * Uses computeIfAbsent, so the resource lookup runs only on the first query per location, and
     * the stored Boolean is reused for the life of this screen.
     */
    private boolean exists(class_2960 location) {
        return present.computeIfAbsent(location,
                l -> field_22787.method_1478().method_14486(l).isPresent());
    }

    @Override
    protected void method_25426() {
        // If this method runs again, the guard keeps the first start time and the single music
        // instance. The skip button below is rebuilt on every call, so it follows the current
        // field_22789 and field_22790.
        if (startMs < 0) {
            startMs = class_156.method_658();
            music = class_1109.method_4757(ModSounds.FILM_THEME.get(), 1.0f, 0.9f);
            // Stop the background music so it does not compete with the film theme.
            field_22787.method_1538().method_4859();
            field_22787.method_1483().method_4873(music);
        }
        // Placed 70 px from the right edge and 26 px from the bottom, 60x20 in size. It calls
        // method_25419, so skipping takes the same close path as the film ending.
        skip = method_37063(class_4185.method_46430(
                        class_2561.method_43471("lannelio.intro.skip"), b -> method_25419())
                .method_46434(field_22789 - 70, field_22790 - 26, 60, 20).method_46431());
    }

    @Override
    public void method_25393() {
        // The music tracker starts a new track after a short delay, so it is stopped on every tick.
        field_22787.method_1538().method_4859();
        // Close once the film has run its full length.
        if (film.isFinished(class_156.method_658() - startMs)) method_25419();
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        g.method_25294(0, 0, field_22789, field_22790, 0xFF000000);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        method_25420(g, mouseX, mouseY, partialTick);
        // Elapsed film time in milliseconds; every timeline query in this draw uses this one value
        // so layers, captions and effects stay in sync.
        long t = class_156.method_658() - startMs;
        int index = film.shotAt(t);
        // The frame is as wide as the screen and 1/2.39 as tall, capped at the screen height.
        // Example: 854x480 gives round(357.3)=357, so each bar is (480-357)/2=61 px.
        int frameH = Math.min(field_22790, Math.round(field_22789 / ASPECT));
        int barH = (field_22790 - frameH) / 2;

        // A negative index draws no shot, only the backdrop, the bars and the skip button.
        if (index >= 0) {
            FilmTimeline.Shot shot = film.shots().get(index);
            boolean effects = Lannelio.config().screenEffects;
            FilmTimeline.Camera cam = film.camera(t);
            float shake = effects ? film.shake(t) : 0f;
            // Each offset is uniform in [-shake, shake), drawn fresh every frame. It is zero when
            // effects are off, because shake is then forced to 0.
            float sx = shake > 0 ? (random.method_43057() - 0.5f) * 2 * shake : 0f;
            float sy = shake > 0 ? (random.method_43057() - 0.5f) * 2 * shake : 0f;
            float alpha = film.imageAlpha(t);
            // Scale so the source art covers the whole frame.
            float base = Math.max(field_22789 / (float) SW, frameH / (float) SH);

            // Bounds drawing to the frame rectangle between the bars until the matching
            // method_44380 call.
            g.method_44379(0, barH, field_22789, barH + frameH);
            RenderSystem.enableBlend();
            // The timeline's image alpha fades every layer at once through the shader color. It is
            // reset to 1 before the effects so glitch bands and the vignette are not faded with
            // the image.
            RenderSystem.setShaderColor(1, 1, 1, alpha);
            // The title shot is chosen by name, not by position, so a shot renamed "title" would
            // get the title card instead of layers.
            if (shot.name().equals("title")) {
                renderTitle(g, t, base, cam, frameH, barH, effects);
            } else {
                for (int l = 0; l < LAYERS.length; l++) {
                    String layer = shot.name() + "_" + LAYERS[l];
                    // shot2 occasionally swaps its midground for the "_b" variant.
                    if (shot.name().equals("shot2") && l == 1
                            && (t / 180) % 5 == 0 && exists(tex("shot2_mid_b"))) {
                        layer = "shot2_mid_b";
                    }
                    class_2960 r = tex(layer);
                    if (!exists(r)) continue;
                    float p = PARALLAX[l];
                    // Zoom is scaled toward 1 by the parallax factor. Example with zoom 1.12: bg
                    // 1.042, mid 1.084, fg 1.12, so distant layers move less.
                    float zoom = 1f + (cam.zoom() - 1f) * p;
                    float scale = base * zoom;
                    // Centers the scaled image in the frame, then adds the camera and shake
                    // offsets. Those offsets are in source pixels, scaled by parallax and
                    // converted to screen pixels by base.
                    float x = field_22789 / 2f - SW * scale / 2f + (cam.x() * p + sx * p) * base;
                    float y = barH + frameH / 2f - SH * scale / 2f + (cam.y() * p + sy * p) * base;
                    g.method_51448().method_22903();
                    g.method_51448().method_46416(x, y, 0);
                    g.method_51448().method_22905(scale, scale, 1);
                    g.method_25290(r, 0, 0, 0, 0, SW, SH, SW, SH);
                    g.method_51448().method_22909();
                }
            }
            RenderSystem.setShaderColor(1, 1, 1, 1);
            // Drawn after the alpha reset and inside the frame rectangle, so the bands are clipped
            // to the frame and stay fully opaque during fades.
            if (effects) renderGlitchCut(g, film.glitchCut(t), barH, frameH);
            if (!shot.name().equals("title")) renderGrainAndVignette(g, barH, frameH);
            g.method_44380();
            RenderSystem.disableBlend();
            renderCaption(g, shot, film.captionAlpha(t), barH, frameH);
        }

        // Cinema letterbox bars over everything.
        g.method_25294(0, 0, field_22789, barH, 0xFF000000);
        g.method_25294(0, barH + frameH, field_22789, field_22790, 0xFF000000);
        if (skip != null) skip.method_25394(g, mouseX, mouseY, partialTick);
    }

    /** Title card: the background, a logo that assembles from displaced
     * slices, then the tagline fading in once the logo has settled. */
    private void renderTitle(class_332 g, long t, float base, FilmTimeline.Camera cam,
                             int frameH, int barH, boolean effects) {
        class_2960 bg = tex("title_bg");
        if (exists(bg)) {
            // Applies only the camera zoom, with no parallax, camera offset or shake, so the title
            // background stays centered.
            float scale = base * cam.zoom();
            g.method_51448().method_22903();
            g.method_51448().method_46416(field_22789 / 2f - SW * scale / 2f,
                    barH + frameH / 2f - SH * scale / 2f, 0);
            g.method_51448().method_22905(scale, scale, 1);
            g.method_25290(bg, 0, 0, 0, 0, SW, SH, SW, SH);
            g.method_51448().method_22909();
        }

        class_2960 logo = tex("title_logo");
        // Time since the title began, taken as the start of the last shot. This relies on "title"
        // being the final entry in the timeline.
        long local = t - film.shotStart(film.shots().size() - 1);
        if (exists(logo)) {
            // Logo width is 70% of screen width, capped at 1.6x frame height. Example at 854x357:
            // min(597.8, 571.2)=571.2 wide and 142.8 tall.
            float lw = Math.min(field_22789 * 0.7f, frameH * 1.6f);
            float lh = lw / 4f; // source art is 256x64
            float lx = field_22789 / 2f - lw / 2f;
            float ly = barH + frameH * 0.38f - lh / 2f;
            // Reveal flicker: heavy displacement fading out over ~1.5 s.
            float assemble = effects ? Math.max(0f, 1f - local / 1500f) : 0f;
            int slices = 8;
            for (int i = 0; i < slices; i++) {
                // Offset range shrinks with assemble squared. Example: at local 750 ms assemble is
                // 0.5, so each slice shifts by at most ±80*0.25/2 = ±10 px.
                float off = assemble > 0 ? (random.method_43057() - 0.5f) * 80f * assemble * assemble : 0f;
                // Once assembled, each slice has a 1 in 90 chance per frame of a shift within ±5
                // px.
                if (effects && assemble == 0 && random.method_43048(90) == 0) {
                    off = (random.method_43057() - 0.5f) * 10f; // occasional glints after reveal
                }
                g.method_51448().method_22903();
                g.method_51448().method_46416(lx + off, ly + lh * i / slices, 0);
                g.method_51448().method_22905(lw / 256f, lh / 64f, 1);
                // Each of the 8 slices takes 8 source rows (64/8) starting at row 8*i and is drawn
                // at its matching height, so together they rebuild the full logo.
                g.method_25290(logo, 0, 0, 0, 64f * i / slices, 256, 64 / slices, 256, 64);
                g.method_51448().method_22909();
            }
        }

        if (local > 2200) {
            // Fades in over 1200 ms after 2200 ms. Example: local 2800 gives a=0.5 and a top byte
            // of 127. The 0.02 cutoff skips the nearly invisible first frames.
            float a = Math.min(1f, (local - 2200) / 1200f);
            int color = ((int) (a * 255) << 24) | 0xE6DAFF;
            if (a > 0.02f) {
                List<class_5481> lines = field_22793.method_1728(
                        class_2561.method_43471("lannelio.film.tagline"), (int) (field_22789 * 0.8f));
                int y = barH + (int) (frameH * 0.66f);
                for (class_5481 line : lines) {
                    g.method_35719(field_22793, line, field_22789 / 2, y, color);
                    y += 12;
                }
            }
        }
    }

    /** Glitch cut between shots: horizontal displacement bands, more and
     * wider the higher the strength. */
    private void renderGlitchCut(class_332 g, float strength, int barH, int frameH) {
        if (strength <= 0) return;
        // Band count grows with strength. Example: strength 0.8 gives 3+8=11 bands, each 2 to 11
        // px tall and shifted by up to ±24 px.
        int bands = 3 + (int) (strength * 10);
        for (int i = 0; i < bands; i++) {
            // The Math.max keeps the bound at least 1 for the random call when the frame height is
            // zero.
            int y = barH + random.method_43048(Math.max(1, frameH));
            int h = 2 + random.method_43048(10);
            int shift = (int) ((random.method_43057() - 0.5f) * 60f * strength);
            int color = switch (random.method_43048(3)) {
                case 0 -> 0x997A2BCC; // violet
                case 1 -> 0xAA000000; // black
                default -> 0x66F4ECFF; // near-white
            };
            // The rectangle spans shift to width+shift, sliding a full-width band sideways. The
            // frame rectangle clips whatever falls outside the frame.
            g.method_25294(shift, y, field_22789 + shift, y + h, color);
        }
    }

    private void renderGrainAndVignette(class_332 g, int barH, int frameH) {
        class_2960 vignette = tex("vignette");
        if (exists(vignette)) {
            // The 256x256 source is stretched over the whole frame rectangle, not tiled.
            g.method_25293(vignette, 0, barH, field_22789, frameH, 0, 0, 256, 256, 256, 256);
        }
        // Grain: a tiny tile, re-randomized (offset) every frame.
        class_2960 grain = tex("film_grain");
        if (exists(grain) && Lannelio.config().screenEffects) {
            RenderSystem.setShaderColor(1, 1, 1, 0.14f);
            // A random start offset of 0 to 127 px shifts the tile grid each frame. The loops
            // begin at minus the offset, so the left and top frame edges are still covered.
            int ox = random.method_43048(128);
            int oy = random.method_43048(128);
            for (int x = -ox; x < field_22789; x += 128) {
                for (int y = barH - oy; y < barH + frameH; y += 128) {
                    g.method_25290(grain, x, y, 0, 0, 128, 128, 128, 128);
                }
            }
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }
    }

    private void renderCaption(class_332 g, FilmTimeline.Shot shot, float alpha,
                               int barH, int frameH) {
        // Titles with a null caption, and fades below 0.02, draw nothing.
        if (shot.caption() == null || alpha < 0.02f) return;
        int color = ((int) (alpha * 255) << 24) | 0xF0F0F0;
        List<class_5481> lines = field_22793.method_1728(
                class_2561.method_43471(shot.caption()), Math.max(120, field_22789 - 180));
        // Lines are 11 px apart. Example: two lines make block 22. With barH 61 (at least 30), y =
        // 61+357+(61-22)/2 = 437, centered in the bottom bar. Otherwise the block sits 10 px above
        // the frame's bottom edge.
        int block = lines.size() * 11;
        // Prefer the bottom letterbox bar; fall back to sitting inside the frame.
        int y = barH >= block + 8
                ? barH + frameH + (barH - block) / 2
                : barH + frameH - block - 10;
        for (class_5481 line : lines) {
            g.method_35719(field_22793, line, field_22789 / 2, y, color);
            y += 11;
        }
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_25419() {
        // finish sets closed before method_1507 runs, so if that call leads into method_25432, it
        // returns early and onClosed is not run twice.
        if (closed) return;
        finish();
        field_22787.method_1507(null);
        onClosed.run();
    }

    @Override
    public void method_25432() {
        // This path runs onClosed without calling method_1507, unlike method_25419.
        if (closed) return;
        finish();
        onClosed.run();
    }

    /**
     * Shared by both close paths. It sets the guard flag and stops the theme started in
     * method_25426, if one was created.
     */
    private void finish() {
        closed = true;
        if (music != null) field_22787.method_1483().method_4870(music);
    }
}
