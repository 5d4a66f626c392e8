/*
 * Pins down the timing maths of the intro and ending slide shows and of the shot-based film
 * timeline by sampling each function at chosen milliseconds, mostly just before, on and after a
 * boundary. film() builds a new four-shot timeline on each call, and curve() checks a whole row of
 * samples within 1e-5, naming the failing time.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import com.lannelio.core.FilmTimeline.Camera;
import com.lannelio.core.FilmTimeline.Shot;
import com.lannelio.core.FilmTimeline.Transition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.LongToDoubleFunction;
import org.junit.jupiter.api.Test;

class TimelinesTest {

    private static final Camera A = new Camera(1f, 0f, 0f);
    private static final Camera B = new Camera(2f, 10f, -10f);

    // 0..1000 FADE (caption, shake 2), a zero-length CUT, 1000..3000 GLITCH, 3000..6000 CUT (caption)
    private static FilmTimeline film() {
        return new FilmTimeline(List.of(
                new Shot("a", 1000, A, B, "hi", Transition.FADE, 2f),
                new Shot("skip", 0, B, A, "never", Transition.CUT, 9f),
                new Shot("c", 2000, B, A, null, Transition.GLITCH, 0f),
                new Shot("d", 3000, A, B, "end", Transition.CUT, 0f)));
    }

    /** Asserts f(at[i]) == want[i] for every i. */
    private static void curve(LongToDoubleFunction f, long[] at, double... want) {
        for (int i = 0; i < at.length; i++) {
            assertEquals(want[i], f.applyAsDouble(at[i]), 1e-5, "at " + at[i]);
        }
    }

    @Test
    void introSlidesAdvanceEverySlideLengthAndEnd() {
        IntroTimeline s = IntroTimeline.standard();
        assertEquals(60_000, s.totalDurationMs());
        assertFalse(s.isFinished(59_999));
        assertTrue(s.isFinished(60_000));
        // Five 12000 ms slides fill 60000 ms: 12000 starts slide 1, 25000 lies in slide 2, times
        // before 0 clamp to slide 0 and the end gives -1.
        curve(s::slideAt, new long[] {-5, 0, 11_999, 12_000, 25_000, 59_999, 60_000}, 0, 0, 0, 1, 2, 4, -1);
        assertEquals(24_000, s.slideStartMs(2));
        // The ending uses 6000 ms slides over 30000 ms, so slide 3 starts at 3 × 6000 = 18000.
        IntroTimeline e = IntroTimeline.ending();
        assertEquals(30_000, e.totalDurationMs());
        curve(e::slideAt, new long[] {25_000, 30_000}, 4, -1);
        assertEquals(18_000, e.slideStartMs(3));
    }

    @Test
    void introTextTypesAfterOneSecondOnlyOnTheSlideOnScreen() {
        IntroTimeline s = IntroTimeline.standard();
        // Slide 2 starts at 24000 and types nothing for its first 1000 ms; the next 1000 ms of
        // typing shows 22 characters, capped by the text length of 10 below.
        assertEquals(0, s.visibleChars(2, 25_000, 100));
        assertEquals(22, s.visibleChars(2, 26_000, 100));
        assertEquals(10, s.visibleChars(2, 26_000, 10));
        assertEquals(0, s.visibleChars(1, 26_000, 100));
        assertEquals(0, s.visibleChars(0, -500, 100));
        assertEquals(0, s.visibleChars(4, 60_000, 100));
        assertEquals(22, IntroTimeline.ending().visibleChars(1, 8_000, 100));
    }

    @Test
    void introFadesInAndOutAtBothEndsOfEachSlide() {
        // Alpha ramps over 800 ms after each slide start and over the 800 ms before each slide
        // end: 400 gives 0.5, and 11600, which is 400 ms before 12000, also gives 0.5.
        curve(IntroTimeline.standard()::fadeAlpha, new long[] {-100, 0, 400, 800, 6_000, 11_600, 12_000, 12_400, 60_000},
                0, 0, 0.5, 1, 1, 0.5, 0, 0.5, 0);
        assertEquals(0.5f, IntroTimeline.ending().fadeAlpha(5_600), 1e-5f);
    }

    @Test
    void filmShotLookupSkipsZeroLengthShotsAndIsIsolatedFromTheCallerList() {
        FilmTimeline f = film();
        assertEquals(6000, f.totalMs());
        assertFalse(f.isFinished(5999));
        assertTrue(f.isFinished(6000));
        // Zero-length shot 1 owns no time, so 1000 maps straight to shot 2; past the end, or on an
        // empty timeline, the index is -1.
        curve(f::shotAt, new long[] {-5, 0, 999, 1000, 2999, 3000, 5999, 6000}, 0, 0, 0, 2, 2, 3, 3, -1);
        assertEquals(1000, f.shotStart(2));
        assertEquals(3000, f.shotStart(3));
        assertEquals(-1, new FilmTimeline(List.of()).shotAt(0));

        List<Shot> list = new ArrayList<>(f.shots());
        FilmTimeline copy = new FilmTimeline(list);
        list.clear();
        assertEquals(6000, copy.totalMs());
        assertEquals(3, copy.shotAt(3000));
        assertThrows(NullPointerException.class, () -> new FilmTimeline(Arrays.asList((Shot) null)));
    }

    @Test
    void filmCameraMovesWithEasedProgressAndShakeDecays() {
        assertEquals(0f, FilmTimeline.ease(-1f));
        assertEquals(0.15625f, FilmTimeline.ease(0.25f), 1e-5f);
        assertEquals(0.5f, FilmTimeline.ease(0.5f), 1e-5f);
        assertEquals(1f, FilmTimeline.ease(2f));
        FilmTimeline f = film();
        curve(f::progress, new long[] {-500, 1500, 6000}, 0, 0.25, 1);
        // At 250 shot a's progress is 0.25, eased to 0.25² × (3 − 2 × 0.25) = 0.15625, so each
        // camera value moves that fraction from A to B: 1 + 0.15625 × 1 and 0.15625 × 10.
        assertEquals(new Camera(1.15625f, 1.5625f, -1.5625f), f.camera(250));
        assertEquals(B, f.camera(9000));
        assertThrows(IndexOutOfBoundsException.class, () -> new FilmTimeline(List.of()).camera(0));
        curve(f::shake, new long[] {500, 2000, 6000}, 1, 0, 0);
    }

    @Test
    void filmImageFadesInOnFadeShotsAndOutAtTheEnd() {
        // FADE shot a fades in over 700 ms (350 gives 0.5), and the film fades out over its last
        // 1400 ms: 5300 leaves 700 ms, and 700 / 1400 = 0.5.
        curve(film()::imageAlpha, new long[] {-100, 0, 350, 700, 1000, 3000, 4600, 5300, 6000},
                0, 0, 0.5, 1, 1, 1, 1, 0.5, 0);
        // a short last shot entering with FADE keeps the darker of fade-in and fade-out
        FilmTimeline one = new FilmTimeline(List.of(new Shot("x", 1000, A, A, null, Transition.FADE, 0f)));
        // The smaller value wins: at 100, 100 / 700 is below 900 / 1400, and at 350, 650 / 1400 is
        // below 0.5.
        curve(one::imageAlpha, new long[] {100, 350}, 100 / 700.0, 650 / 1400.0);
    }

    @Test
    void filmGlitchDecaysOverItsWindowOnlyOnGlitchShots() {
        // GLITCH shot c is at 1 on entry at 1000 and reaches 0 after 350 ms, so 175 ms in gives
        // 0.5; FADE shot a gives 0.
        curve(film()::glitchCut, new long[] {100, 1000, 1175, 1350, 6000}, 0, 1, 0.5, 0, 0);
    }

    /**
     * Captions wait 600 ms, rise over 500 ms and fall over the last 500 ms: 3850 and 5750 both
     * give 0.5, and shot a's 800 lies 200 ms into both ramps, giving 0.4.
     */
    @Test
    void filmCaptionAppearsAfterDelayAndFadesOutBeforeTheCut() {
        // shot d starts at 3000 and lasts 3000; shot a (1000 ms) peaks at 0.4; shot c has no caption
        curve(film()::captionAlpha, new long[] {3599, 3600, 3850, 4100, 5500, 5750, 800, 2000, 6000},
                0, 0, 0.5, 1, 1, 0.5, 0.4, 0, 0);
    }
}
