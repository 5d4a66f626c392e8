/*
 * Tracks each player by UUID and, about once a second, decides whether a player in the dark gets
 * an Observer spawned near them, and where. tick skips players who fail its first two checks,
 * resets the count once the player is out of the dark, and waits while the current Observer is
 * still alive. After that it rolls once per check interval, and a roll spawns on a 0.5 draw unless
 * a spawn is owed. spawnFor and spawnInFront both find a spot with standSpot and hand it to place,
 * which stores the new Observer's UUID in the Track. onVanished must be called when an Observer
 * goes, since it updates the count, the owed spawn and the next check time.
 */
package com.lannelio.world;

import com.lannelio.Lannelio;
import com.lannelio.core.ObserverRules;
import com.lannelio.entity.Observer;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class ObserverManager {

    /**
     * Per-player state; a new Track has zero appearances and no owed spawn, and nextCheck 0, so
     * its first eligible tick rolls at once.
     */
    private static final class Track {
        int appearances;       // appearances since the last jumpscare; reset out of the dark
        /**
         * Server tick before which no roll is made; tick sets it to now plus the check interval,
         * and onVanished to now plus a random respawn wait.
         */
        long nextCheck;
        boolean pendingForced;          // a spawn is owed after the last Observer vanished
        @Nullable UUID observer;        // the current Observer, if any
    }

    /**
     * Keyed by player UUID; adopt, tick, forceSpawn, spawnInFront and onVanished create entries on
     * demand, while isCurrent only reads and forget and reset remove them.
     */
    private static final Map<UUID, Track> TRACKS = new HashMap<>();

    private ObserverManager() {
    }

    public static void reset() {
        TRACKS.clear();
    }

    public static void forget(UUID player) {
        TRACKS.remove(player);
    }

    public static boolean isCurrent(class_3222 player, UUID observer) {
        Track t = TRACKS.get(player.method_5667());
        // False when the player has no Track or no recorded Observer, so an Observer whose UUID
        // was cleared is no longer current.
        return t != null && observer.equals(t.observer);
    }

    public static void adopt(class_3222 player, Observer o) {
        // Replaces any UUID already recorded without touching the old entity.
        TRACKS.computeIfAbsent(player.method_5667(), k -> new Track()).observer = o.method_5667();
    }

    /** Night, or the player stands where the light level is 4 or lower. */
    public static boolean isDark(class_3222 player) {
        class_3218 level = player.method_51469();
        return level.method_23886()
                || level.method_22339(player.method_24515()) <= 4;
    }

    // ---- the slow hunt ----

    public static void tick(MinecraftServer server) {
        long now = server.method_3780();
        // Runs the hunt only on every 20th server tick.
        if (now % 20L != 0L) {
            return;
        }
        int corruption = LannelioWorldData.get(server).corruption().value();
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_7325() || player.method_7337()) {
                continue;
            }
            Track t = TRACKS.computeIfAbsent(player.method_5667(), k -> new Track());
            boolean dark = isDark(player);
            // When canSpawn refuses, only a player out of the dark loses the appearance count and
            // the owed spawn; a refusal in the dark keeps both for later.
            if (!ObserverRules.canSpawn(corruption, dark)) {
                if (!dark) {
                    t.appearances = 0;
                    t.pendingForced = false;
                }
                continue;
            }
            // an existing Observer holds until it vanishes
            if (t.observer != null
                    && player.method_51469().method_14190(t.observer)
                    instanceof Observer o && o.method_5805()) {
                continue;
            }
            // Reached when the recorded UUID no longer gives a living Observer in the player's
            // level, so the stale UUID is dropped before the timer check.
            t.observer = null;
            if (now < t.nextCheck) {
                continue;
            }
            t.nextCheck = now + ObserverRules.CHECK_INTERVAL_TICKS; // re-roll every 30 seconds
            // An owed spawn skips the random draw; otherwise the draw must come out below 0.5 to
            // spawn.
            if (!t.pendingForced && !(player.method_59922().method_43057() < 0.5F)) {
                continue;
            }
            // The owed flag survives only a failed spawn: owed plus a null result keeps it true,
            // while a success or a roll that was not owed leaves it false.
            t.pendingForced = spawnFor(player, t) == null && t.pendingForced;
        }
    }

    /** Spawns an Observer for the player right away. */
    @Nullable
    public static Observer forceSpawn(class_3222 player) {
        Track t = TRACKS.computeIfAbsent(player.method_5667(), k -> new Track());
        return spawnFor(player, t);
    }

    /** Spawns an Observer about {@code distance} blocks ahead of the player's gaze,
     * regardless of darkness. */
    @Nullable
    public static Observer spawnInFront(class_3222 player, int distance) {
        Track t = TRACKS.computeIfAbsent(player.method_5667(), k -> new Track());
        class_3218 level = player.method_51469();
        // The vertical part is zeroed and the rest normalised, so distance is measured flat along
        // the gaze.
        class_243 look = player.method_5828(1.0F).method_18805(1, 0, 1).method_1029();
        // Searches near the player's block y in the column distance blocks ahead, e.g. facing +x
        // with distance 5 checks the column five blocks along x.
        class_2338 pos = standSpot(level,
                class_3532.method_15357(player.method_23317() + look.field_1352 * distance),
                class_3532.method_15357(player.method_23321() + look.field_1350 * distance),
                player.method_31478());
        if (pos == null) {
            return null;
        }
        return place(level, player, t, pos);
    }

    /**
     * Centres the new entity on the block, points it at the player, initialises it for the level,
     * adds it and records it as the player's current Observer; a failed creation returns null and
     * changes nothing.
     */
    private static Observer place(class_3218 level, class_3222 player, Track t, class_2338 pos) {
        Observer o = ModEntities.OBSERVER.get().method_5883(level);
        if (o == null) {
            return null;
        }
        o.method_5808(pos.method_10263() + 0.5, pos.method_10264(),
                pos.method_10260() + 0.5, 0.0F, 0.0F);
        o.watch(player);
        o.method_5943(level, level.method_8404(pos),
                class_3730.field_16467, null);
        level.method_8649(o);
        t.observer = o.method_5667();
        return o;
    }

    @Nullable
    private static Observer spawnFor(class_3222 player, Track t) {
        class_3218 level = player.method_51469();
        // Distance grows from the appearances since the last jumpscare and the configured horror
        // intensity.
        int dist = ObserverRules.nextDistance(t.appearances, Lannelio.config().horrorIntensity);
        class_243 look = player.method_5828(1.0F);
        double lookAngle = Math.atan2(look.field_1350, look.field_1352);
        // off to the side or behind, never straight ahead in the player's gaze
        for (int attempt = 0; attempt < 16; attempt++) {
            // The offset from the gaze is 0.35π to 1.65π radians (63° to 297°) on a random side,
            // so the 63° on each side of the gaze is never used; a draw of 0.5 gives π, straight
            // behind.
            double angle = lookAngle + Math.PI * (0.35 + player.method_59922().method_43058() * 1.3)
                    * (player.method_59922().method_43056() ? 1 : -1);
            int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * dist);
            int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * dist);
            class_2338 pos = standSpot(level, x, z, player.method_31478());
            if (pos == null) {
                continue;
            }
            Observer o = place(level, player, t, pos);
            // A failed entity creation ends the search at once instead of trying further columns.
            if (o == null) {
                return null;
            }
            // The stinger plays only from the second appearance since the last jumpscare onward.
            if (t.appearances > 0) {
                player.method_17356(ModSounds.OBSERVER_STINGER.get(),
                        class_3419.field_15251, 0.6F, 1.0F);
            }
            return o;
        }
        // None of the 16 candidate columns had a standing spot.
        return null;
    }

    /** A standing spot near {@code nearY} in column x, z: loaded, inside the world border,
     * with three free, dry blocks over a solid floor. */
    @Nullable
    static class_2338 standSpot(class_3218 level, int x, int z, int nearY) {
        class_2338 probe = new class_2338(x, nearY, z);
        // Rejects the column before any block reads if its chunk isn't loaded or the probe lies
        // outside the world border.
        if (!level.method_39425(class_1923.method_37232(probe))
                || !level.method_8621().method_11952(probe)) {
            return null;
        }
        // Tries nearY, then +1, -1, +2, -2 up to ±6, so the nearest spot wins and, at equal
        // distance, the higher one.
        for (int dy = 0; dy <= 6; dy++) {
            for (int sign : new int[]{1, -1}) {
                class_2338 candidate = new class_2338(x, nearY + dy * sign, z);
                if (fits(level, candidate)) {
                    return candidate;
                }
            }
        }
        // otherwise try the top of the column
        class_2338 top = new class_2338(x, level.method_8624(
                class_2902.class_2903.field_13203, x, z), z);
        return fits(level, top) ? top : null;
    }

    private static boolean fits(class_3218 level, class_2338 pos) {
        // Checks the feet and the top of the three-block space against the level's height bounds
        // before reading any states.
        if (level.method_31606(pos) || level.method_31606(pos.method_10086(2))) {
            return false;
        }
        // The block below must pass the upward-face check to count as floor.
        if (!level.method_8320(pos.method_10074())
                .method_26206(level, pos.method_10074(),
                        class_2350.field_11036)) {
            return false;
        }
        // Each of the three blocks needs an empty collision shape and no fluid, so a slab or water
        // at head height fails.
        for (int i = 0; i < 3; i++) {
            class_2680 state = level.method_8320(pos.method_10086(i));
            if (!state.method_26220(level, pos.method_10086(i)).method_1110()
                    || !state.method_26227().method_15769()) {
                return false;
            }
        }
        return true;
    }

    /** Records that the player's Observer is gone and schedules the next appearance. */
    public static void onVanished(class_3222 player, boolean jumpscared) {
        Track t = TRACKS.computeIfAbsent(player.method_5667(), k -> new Track());
        t.observer = null;
        // A jumpscare restarts the count at 0; any other vanishing adds one, which feeds the next
        // nextDistance call.
        t.appearances = jumpscared ? 0 : t.appearances + 1;
        // Random wait between the two respawn bounds.
        int wait = class_3532.method_15395(player.method_59922(),
                ObserverRules.RESPAWN_MIN_TICKS, ObserverRules.RESPAWN_MAX_TICKS);
        t.nextCheck = player.field_13995.method_3780() + wait;
        // The spawn after the wait is owed, so tick will skip the 0.5 draw for it.
        t.pendingForced = true;
    }
}
