package com.lannelio.core;

import java.util.List;

/**
 * Grammatica PURA del film: un elenco di inquadrature, una timeline e la matematica della
 * macchina da presa/dello schermo — progressi, easing, fade, glitch, caption. Zero
 * dipendenze: vive ed e' testabile senza Minecraft.
 */
public final class FilmTimeline {

    /** Durate canoniche delle transizioni. */
    public static final long FADE_MS = 700;
    public static final long GLITCH_MS = 350;
    /** La caption si fa vedere dopo una pausa: prima arriva l'immagine, poi la frase. */
    public static final long CAPTION_DELAY_MS = 600;
    public static final long CAPTION_FADE_MS = 500;

    public enum Transition {
        /** Dissolvenza dal nero sull'ingresso. */
        FADE,
        /** Stacco secco. */
        CUT,
        /** Stacco con effetto glitch che decade in {@link #GLITCH_MS}. */
        GLITCH
    }

    /** Posa della macchina da presa in un istante: zoom + offset. */
    public record Camera(float zoom, float x, float y) {
        /** Interpolazione lineare grezza. */
        public Camera lerp(Camera to, float t) {
            return new Camera(
                    zoom + (to.zoom - zoom) * t,
                    x + (to.x - x) * t,
                    y + (to.y - y) * t);
        }
    }

    /**
     * Una inquadratura: la camera va {@code from}→{@code to} durante la durata; {@code caption}
     * puo' essere null.
     */
    public record Shot(String name, long durationMs,
                       Camera from, Camera to,
                       String caption,
                       Transition in, float shake) {
    }

    private final List<Shot> shots;
    private final long total;

    public FilmTimeline(List<Shot> shots) {
        // Later changes to the caller's list don't reach the timeline, and null shots are rejected
        // here.
        this.shots = List.copyOf(shots);
        long t = 0;
        for (Shot s : shots) {
            t += s.durationMs();
        }
        this.total = t;
    }

    public List<Shot> shots() {
        return shots;
    }

    public long totalMs() {
        return total;
    }

    public boolean isFinished(long elapsed) {
        return elapsed >= total;
    }

    /** Indice dell'inquadratura in corso al tempo dato; -1 se il filmato e' finito. */
    public int shotAt(long elapsed) {
        // Negative time maps to the first shot, so callers get a valid index before playback
        // starts.
        if (elapsed < 0) {
            return 0;
        }
        long t = 0;
        // A zero-length shot is never returned, since elapsed < t can't hold for it; this keeps
        // progress() from dividing by zero.
        for (int i = 0; i < shots.size(); i++) {
            t += shots.get(i).durationMs();
            if (elapsed < t) {
                return i;
            }
        }
        // Also returned for an empty timeline.
        return -1;
    }

    /** Tempo assoluto d'inizio dell'inquadratura data. */
    public long shotStart(int index) {
        long t = 0;
        for (int i = 0; i < index; i++) {
            t += shots.get(i).durationMs();
        }
        return t;
    }

    /** Progresso lineare 0..1 dentro l'inquadratura in corso (1 a filmato finito). */
    public float progress(long elapsed) {
        int i = shotAt(elapsed);
        if (i < 0) {
            return 1f;
        }
        // E.g. a 2000 ms shot starting at 1000: elapsed 1500 gives 0.25.
        return Math.min(1f, Math.max(0f, (float) (elapsed - shotStart(i)) / shots.get(i).durationMs()));
    }

    /** smoothstep 3t²-2t³ con t limitato a 0..1. */
    public static float ease(float t) {
        t = Math.min(1f, Math.max(0f, t));
        return t * t * (3f - 2f * t);
    }

    /** Posa da usare questo frame: interpolata con easing dentro l'inquadratura in corso. */
    public Camera camera(long elapsed) {
        int i = shotAt(elapsed);
        if (i < 0) {
            // Needs at least one shot. After the end, the pose freezes on the last shot's to().
            return shots.get(shots.size() - 1).to();
        }
        Shot s = shots.get(i);
        return s.from().lerp(s.to(), ease(progress(elapsed)));
    }

    /**
     * Opacita' 0..1 dell'IMMAGINE:
     * <ul>
     *   <li>FADE: sale dal nero (da 0 a 1 in {@link #FADE_MS}) all'ingresso</li>
     *   <li>CUT/GLITCH: piena subito</li>
     *   <li>fade-out finale: l'ultima inquadratura scende in nero negli ultimi 2×{@link #FADE_MS}</li>
     * </ul>
     */
    public float imageAlpha(long elapsed) {
        int i = shotAt(elapsed);
        if (i < 0) {
            return 0f;
        }
        Shot s = shots.get(i);
        long local = elapsed - shotStart(i);

        float alpha = 1f;
        if (s.in() == Transition.FADE && local < FADE_MS) {
            // E.g. local 350 gives 0.5.
            alpha = local / (float) FADE_MS;
        }
        if (i == shots.size() - 1) {
            // chiusura: l'ultima inquadratura scende in nero
            long remaining = s.durationMs() - local;
            // The min with the fade-in keeps the darker of the two when a short last shot enters
            // with FADE. With 700 ms left, alpha is 0.5.
            if (remaining < FADE_MS * 2) {
                alpha = Math.min(alpha, remaining / (float) (FADE_MS * 2));
            }
        }
        return Math.max(0f, Math.min(1f, alpha));
    }

    /**
     * Intensita' 0..1 del glitch d'ingresso: 1 sul taglio, scende a 0 entro {@link #GLITCH_MS};
     * 0 per le inquadrature che non entrano con GLITCH.
     */
    public float glitchCut(long elapsed) {
        int i = shotAt(elapsed);
        if (i < 0) {
            return 0f;
        }
        if (shots.get(i).in() != Transition.GLITCH) {
            return 0f;
        }
        long local = elapsed - shotStart(i);
        if (local >= GLITCH_MS) {
            return 0f;
        }
        // Linear drop: local 175 gives 0.5.
        return 1f - local / (float) GLITCH_MS;
    }

    /** Quanto trema la camera in questo frame (decade col progresso dell'inquadratura). */
    public float shake(long elapsed) {
        int i = shotAt(elapsed);
        if (i < 0) {
            return 0f;
        }
        // Decay follows raw progress, not the eased one: halfway through, shake is half the shot's
        // value.
        return shots.get(i).shake() * (1f - progress(elapsed));
    }

    /**
     * Opacita' 0..1 della caption. Appare dopo {@link #CAPTION_DELAY_MS}, entra ed esce in
     * {@link #CAPTION_FADE_MS}. Un'inquadratura senza caption torna sempre 0.
     */
    public float captionAlpha(long elapsed) {
        int i = shotAt(elapsed);
        if (i < 0 || shots.get(i).caption() == null) {
            return 0f;
        }
        long local = elapsed - shotStart(i);
        long d = shots.get(i).durationMs();

        // Shots of 600 ms or less never show their caption.
        if (local < CAPTION_DELAY_MS) {
            return 0f;
        }
        float in = Math.min(1f, (local - CAPTION_DELAY_MS) / (float) CAPTION_FADE_MS);
        // E.g. a 3000 ms shot is visible from 600, full at 1100, fading from 2500 and gone at
        // 3000. Below 1600 ms the fade-in and fade-out overlap and full opacity is never reached;
        // a 1000 ms shot peaks at 0.4.
        float out = Math.min(1f, (d - local) / (float) CAPTION_FADE_MS);
        return Math.max(0f, Math.min(in, out));
    }
}
