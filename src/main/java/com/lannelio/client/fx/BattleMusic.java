package com.lannelio.client.fx;

import com.lannelio.entity.OriginalError;
import com.lannelio.entity.Titan;
import com.lannelio.registry.ModSounds;

import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Plays the Titan battle theme while a Titan or Original Error is fighting nearby. The regular
 * music is kept silent meanwhile, and the theme fades in and out on its own.
 */
public final class BattleMusic {

    /** Horizontal search radius around the player for a fight. */
    private static final double RANGE = 96;

    /**
     * Holds at most one theme; cleared once it has faded out by itself, or at once when the world
     * goes away.
     */
    @Nullable private static Track track;

    private BattleMusic() {}

    private static final class Track extends class_1101 {

        boolean wanted = true;
        float level;

        Track() {
            super(ModSounds.TITAN_BATTLE_THEME.get(), class_3419.field_15253, class_1113.method_43221());
            this.field_5446 = true;
            this.field_5451 = 0;
            this.field_18936 = true; // a global track, not a positional one
            this.field_5440 = class_1113.class_1114.field_5478;
            this.field_5442 = 0.01F; // starts nearly silent and fades in
        }

        @Override
        public void method_16896() {
            // Fade in/out over a couple of seconds.
            this.level = Math.max(0, Math.min(1, this.level + (this.wanted ? 0.025F : -0.02F)));
            // level keeps the fade state; the volume follows it but never drops below 0.001.
            this.field_5442 = Math.max(0.001F, this.level);
            if (!this.wanted && this.level <= 0) {
                this.method_24876();
            }
        }
    }

    /** Starts/stops the theme to match the situation; cleans up anything left over otherwise. */
    public static void tick(class_310 mc) {
        boolean fight = mc.field_1687 != null && mc.field_1724 != null && fightNearby(mc);

        if (fight) {
            // Start a fresh track when there is none, the old one has finished, or the sound
            // system is no longer playing it.
            if (track == null || track.method_4793() || !mc.method_1483().method_4877(track)) {
                // Silence the regular music before the theme starts.
                mc.method_1538().method_4859();
                // A new track begins at level 0, so every restart fades in from silence.
                track = new Track();
                mc.method_1483().method_4873(track);
            }
            // Takes back a track that was fading out, so it climbs again instead of restarting.
            track.wanted = true;

            // Keep vanilla's own music from starting while the theme plays.
            mc.method_1538().method_4859();
        } else if (track != null) {
            track.wanted = false; // fades out on its own in method_16896()
            // The reference is dropped only after the track has stopped itself.
            if (track.method_4793()) {
                track = null;
            }
        }

        // With no world there is nothing to fade for, so the theme is cut at once.
        if (mc.field_1687 == null && track != null) {
            mc.method_1483().method_4870(track);
            track = null;
        }
    }

    private static boolean fightNearby(class_310 mc) {
        // The vertical reach of 160 is wider than RANGE, so fights far above or below the player
        // still count.
        class_238 box = mc.field_1724.method_5829().method_1009(RANGE, 160, RANGE);
        for (Titan t : mc.field_1687.method_18467(Titan.class, box)) {
            boolean fighting = t.method_5805() && t.state() != 0 && t.state() != 5;
            if (fighting) return true;
        }
        for (OriginalError e : mc.field_1687.method_18467(OriginalError.class, box)) {
            if (e.method_5805()) return true;
        }
        return false;
    }
}
