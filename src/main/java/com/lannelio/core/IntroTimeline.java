package com.lannelio.core;

/**
 * Pure timing of the opening sequence. Everything here is deterministic so the pacing can be tested
 * without a screen open.
 */
public final class IntroTimeline {

    /** How long every slide holds its screen — twelve seconds. */
    public static final long SLIDE_MS = 12_000L;
    /** Delay between successive characters of the reveal. */
    public static final long CHAR_MS = 45L;
    /** Fade in and out applied at both ends of every slide. */
    public static final long FADE_MS = 800L;
    /** Time after a slide starts before its text starts to type. */
    public static final long TEXT_DELAY_MS = 1_000L;

    private final int slides;
    private final long slideMs;

    private IntroTimeline(int slides, long slideMs) {
        this.slides = slides;
        this.slideMs = slideMs;
    }

    /** The five opening slides at twelve seconds apiece. */
    public static IntroTimeline standard() {
        return new IntroTimeline(5, SLIDE_MS);
    }

    /** The five ending slides at half pace (six seconds apiece). */
    public static IntroTimeline ending() {
        return new IntroTimeline(5, SLIDE_MS / 2);
    }

    public int slideCount() {
        return slides;
    }

    public long totalDurationMs() {
        // Standard: 5 × 12000 = 60000 ms. Ending: 5 × 6000 = 30000 ms.
        return slides * slideMs;
    }

    public boolean isFinished(long elapsedMs) {
        return elapsedMs >= totalDurationMs();
    }

    /** The slide on screen at {@code elapsedMs}, or -1 once the sequence is over. */
    public int slideAt(long elapsedMs) {
        if (isFinished(elapsedMs)) {
            return -1;
        }
        // Negative elapsed times count as slide 0. At 25000 ms the standard timeline shows slide
        // 2.
        return (int) (Math.max(0, elapsedMs) / slideMs);
    }

    /** Elapsed time at which {@code slide} begins. */
    public long slideStartMs(int slide) {
        return slide * slideMs;
    }

    /** Characters revealed for {@code slide} at the given timestamp, 0 while it is not on screen. */
    public int visibleChars(int slide, long elapsedMs, int textLength) {
        // Only the slide on screen reveals text. A finished sequence yields -1, so every slide
        // gets 0.
        if (slideAt(elapsedMs) != slide) {
            return 0;
        }
        // Typing starts one second into the slide. At 2000 ms into a slide, 1000 / 45 gives 22
        // characters.
        long sinceText = elapsedMs - slideStartMs(slide) - TEXT_DELAY_MS;
        if (sinceText <= 0) {
            return 0;
        }
        // Capped at textLength so the reveal stops once the whole text shows.
        return (int) Math.min(textLength, sinceText / CHAR_MS);
    }

    /** Overall alpha of the current slide: faded in, held, faded out. */
    public float fadeAlpha(long elapsedMs) {
        int slide = slideAt(elapsedMs);
        if (slide < 0) {
            return 0f;
        }
        // Alpha rises over the first 800 ms and falls over the last 800 ms of the slide. For
        // example, 400 ms in gives 0.5.
        long local = Math.max(0, elapsedMs) - slideStartMs(slide);
        if (local < FADE_MS) {
            return (float) local / FADE_MS;
        }
        long remaining = slideMs - local;
        if (remaining < FADE_MS) {
            return (float) remaining / FADE_MS;
        }
        return 1f;
    }
}
