/*
 * Server-side cinematic effects made from particles, sounds, entity pushes and two client
 * payloads, with no block changes. The level-wide shake scales the strength by distance and hands
 * each player to the per-player shake. That method and flicker send their payload only when the
 * client reports it can receive that payload type. shockwave chains these steps: a particle disc
 * and ring, a sound, a radial push on living entities accepted by the predicate, then a shake over
 * three times the radius. implode only spawns converging particles and a sound.
 */
package com.lannelio.world;

import com.lannelio.network.CreepyPayload;
import com.lannelio.network.ShakePayload;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;

import dev.architectury.networking.NetworkManager;

import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/** Effetti cinematografici: vibrazione dello schermo e flicker lato client via payload,
 * particelle, suoni e spinte fisiche. Nulla qui tocca i blocchi. */
public final class Fx {
    private Fx() {}

    /** Vibrazione per ogni giocatore entro {@code range}, più forte vicino a {@code at}. */
    public static void shake(class_3218 level, class_243 at, double range, float intensity, int ticks) {
        // Players farther than range from at are skipped, so range must be positive to avoid
        // dividing by zero below.
        for (class_3222 p : level.method_18456()) {
            double d = p.method_19538().method_1022(at);
            if (d > range) continue;
            // k falls linearly from 1 at the centre to 0 at the edge. The factor 0.35 + 0.65k
            // keeps at least 35% of the intensity: with range 30 and a player 15 blocks away, k =
            // 0.5 and the player gets 0.675 × intensity.
            float k = (float) (1.0 - d / range);
            shake(p, intensity * (0.35f + 0.65f * k), ticks);
        }
    }

    /**
     * The capability check lets players whose client lacks the payload type pass silently instead
     * of being sent an unknown packet.
     */
    public static void shake(class_3222 p, float intensity, int ticks) {
        if (NetworkManager.canPlayerReceive(p, ShakePayload.TYPE)) {
            NetworkManager.sendToPlayer(p, new ShakePayload(intensity, ticks));
        }
    }

    /**
     * The fixed argument 0 is the only value this class ever sends in a CreepyPayload.
     */
    public static void flicker(class_3222 p) {
        if (NetworkManager.canPlayerReceive(p, CreepyPayload.TYPE)) {
            NetworkManager.sendToPlayer(p, new CreepyPayload(0));
        }
    }

    /** Onda d'urto: anello di particelle + spinta radiale decrescente + schermo che vibra. */
    public static void shockwave(class_3218 level, class_243 at, double radius, double strength,
                                 Predicate<class_1297> push) {
        // With a count of 0 the three offsets act as a direction scaled by the last argument, so
        // this single central particle carries radius as its y value.
        level.method_14199(ModParticles.SHOCKWAVE.get(),
                at.field_1352, at.field_1351 + 0.1, at.field_1350, 0, radius, 0, 0, 1);
        // Thirty-six particles, one every 10 degrees on a circle of radius 1.5, each given its
        // outward cos/sin direction at speed 0.6 so the ring expands.
        for (int i = 0; i < 36; i++) {
            double a = i * Math.PI * 2 / 36;
            level.method_14199(class_2398.field_11204,
                    at.field_1352 + Math.cos(a) * 1.5, at.field_1351 + 0.2, at.field_1350 + Math.sin(a) * 1.5,
                    0, Math.cos(a), 0.05, Math.sin(a), 0.6);
        }
        level.method_8396(null, class_2338.method_49638(at), ModSounds.SHOCKWAVE.get(),
                class_3419.field_15251, 4.0f, 1.0f);
        // The box spans radius horizontally but only 4 blocks up and down, and the push predicate
        // chooses which living entities are affected.
        for (class_1309 e : level.method_8390(class_1309.class,
                new class_238(at, at).method_1009(radius, 4, radius), push::test)) {
            class_243 d = e.method_19538().method_1020(at);
            // Only horizontal distance counts. Clamping it to at least 0.5 keeps the normalised
            // direction finite for an entity standing on the centre.
            double len = Math.max(0.5, Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350));
            // The push fades linearly to zero at the radius. With strength 2 and radius 8, an
            // entity 4 blocks away gets k = 1: one unit outward and 0.35 upward.
            double k = strength * (1.0 - Math.min(1.0, len / radius));
            // Box corners lie beyond the radius, so their k is 0 and those entities are skipped.
            if (k <= 0) continue;
            e.method_5762(d.field_1352 / len * k, 0.35 * k, d.field_1350 / len * k);
            e.field_6037 = true;
        }
        // The shake reaches three times the push radius, so players outside the blast still feel
        // it.
        shake(level, at, radius * 3, 2.5f, 18);
    }

    /** Implosione: pixel che convergono verso il centro da una sfera attorno a {@code at}. */
    public static void implode(class_3218 level, class_243 at) {
        // Each of the 60 pixels gets a random azimuth a, an elevation b between -90° and 90°, and
        // a distance r from 2.5 to 5. It starts at that offset and is aimed back along -dx, -dy,
        // -dz at speed 0.12, so it converges on at.
        for (int i = 0; i < 60; i++) {
            double a = level.field_9229.method_43058() * Math.PI * 2;
            double b = level.field_9229.method_43058() * Math.PI - Math.PI / 2;
            double r = 2.5 + level.field_9229.method_43058() * 2.5;
            double dx = Math.cos(a) * Math.cos(b) * r;
            double dy = Math.sin(b) * r;
            double dz = Math.sin(a) * Math.cos(b) * r;
            level.method_14199(ModParticles.GLITCH_PIXEL.get(),
                    at.field_1352 + dx, at.field_1351 + dy, at.field_1350 + dz, 0, -dx, -dy, -dz, 0.12);
        }
        // Twenty data cubes spread by 0.2 on each axis at the centre, then one burst of
        // class_2398.field_17909 with no spread.
        level.method_14199(ModParticles.DATA_CUBE.get(),
                at.field_1352, at.field_1351, at.field_1350, 20, 0.2, 0.2, 0.2, 0.25);
        level.method_14199(class_2398.field_17909,
                at.field_1352, at.field_1351, at.field_1350, 1, 0, 0, 0, 0);
        level.method_8396(null, class_2338.method_49638(at), ModSounds.RIFT_IMPLODE.get(),
                class_3419.field_15251, 3.0f, 1.0f);
    }
}
