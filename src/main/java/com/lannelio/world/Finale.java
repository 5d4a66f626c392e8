package com.lannelio.world;

import com.lannelio.entity.SkyRift;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModEntities;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The finale, played in the Glitch World:
 *
 *   t=0     Implosion and shake, Sky Rifts spawn in a ring.
 *   t=1..60 Floor heal wave expands.
 *   t=30    First Sky Rift closes, then one every 12 ticks.
 *   t=132   The ending is sent.
 *   Overworld rifts close one every 10 ticks; the sequence stops once
 *   the ending is sent and they are all gone.
 *
 * All timings in ticks.
 */
public final class Finale {

    public static final int FLOOR_WAVE_TICKS = 60;
    public static final int FIRST_CLOSE = 30;
    public static final int CLOSE_EVERY = 12;
    public static final int RIFTS = 6;
    public static final int ENDING_AT = 132;

    private static @Nullable class_3218 dim;
    /**
     * -1 means idle.
     */
    private static int t = -1;
    private static final List<SkyRift> rifts = new ArrayList<>();
    /** Overworld rifts still open, closed one every 10 ticks. */
    private static final Deque<class_4208> overworldRifts = new ArrayDeque<>();

    private Finale() {}

    public static boolean running() {
        return t >= 0;
    }

    /** Begins the sequence at the given point. */
    static void start(class_3218 level, class_243 at) {
        dim = level;
        t = 0;
        rifts.clear();
        Fx.implode(level, at);
        Fx.shake(level, at, 96, 5f, 40);

        int y = LannelioWorldData.get(level.method_8503()).arenaY();
        // Integer.MIN_VALUE means no arena height is saved; the start point's y is used instead.
        double baseY = (y == Integer.MIN_VALUE ? at.field_1351 : y) + 14;
        for (int i = 0; i < RIFTS; i++) {
            SkyRift r = ModEntities.SKY_RIFT.get().method_5883(level);
            // A failed spawn is skipped, so the list may hold fewer than RIFTS rifts.
            if (r == null) continue;
            double a = i * Math.PI * 2 / RIFTS;
            // A ring of radius 22 around x 0.5, z 0.5, not around the start point; every other
            // rift sits 4 higher.
            r.method_5808(Math.cos(a) * 22.0 + 0.5, baseY + (i % 2) * 4, Math.sin(a) * 22.0 + 0.5,
                    (float) Math.toDegrees(a) + 90, 0);
            level.method_8649(r);
            rifts.add(r);
        }

        // Collect the overworld rifts to close.
        overworldRifts.clear();
        for (class_4208 g : LannelioWorldData.get(level.method_8503()).rifts()) {
            if (g.comp_2207() == class_1937.field_25179) overworldRifts.add(g);
        }
    }

    public static void tick(MinecraftServer server) {
        if (t < 0 || dim == null) return;
        t++;

        // The floor remembers itself.
        if (t <= FLOOR_WAVE_TICKS) {
            // Heals a ring moving 20 blocks outward over 60 ticks: t=1 covers 0 to 0.33, t=30
            // covers 9.67 to 10, and at t=60 the outer edge jumps to 1000 to take everything left.
            double r0 = 20.0 * (t - 1) / FLOOR_WAVE_TICKS;
            double r1 = (t == FLOOR_WAVE_TICKS) ? 1000.0 : 20.0 * t / FLOOR_WAVE_TICKS;
            GlitchDimension.healFloor(dim, r0, r1);
        }

        // The Sky Rifts unravel one by one.
        int k = t - FIRST_CLOSE;
        // With six rifts they close at t=30, 42, 54, 66, 78 and 90.
        if (k >= 0 && k % CLOSE_EVERY == 0 && k / CLOSE_EVERY < rifts.size()) {
            SkyRift r = rifts.get(k / CLOSE_EVERY);
            // A rift already gone is skipped, not retried.
            if (r.method_5805()) {
                r.setState(2);
                Fx.implode(dim, r.method_19538().method_1031(0, 4, 0));
                Fx.shake(dim, r.method_19538(), 96, 1.5f, 10);
            }
        }

        // The overworld rifts close with it, staggered.
        if (t % 10 == 0 && !overworldRifts.isEmpty()) {
            closeOverworldRift(server);
        }

        // Sent once, since t reaches 132 only once.
        if (t == ENDING_AT) {
            GlitchDimension.sendEnding(dim);
        }
        // The sequence ends once the ending is sent and every overworld rift is closed.
        if (t >= ENDING_AT && overworldRifts.isEmpty()) {
            t = -1;
            dim = null;
            rifts.clear();
        }
    }

    /** Closes the next overworld rift still loaded and present. Drops entries that aren't. */
    private static void closeOverworldRift(MinecraftServer server) {
        class_3218 ow = server.method_30002();
        LannelioWorldData data = LannelioWorldData.get(server);
        // Entries not loaded or no longer a rift are dropped, not retried; at most one rift is
        // closed per call.
        while (!overworldRifts.isEmpty()) {
            class_4208 g = overworldRifts.poll();
            class_2338 pos = g.comp_2208();
            if (ow.method_8477(pos) && ow.method_8320(pos).method_27852(
                    ModBlocks.GLITCH_RIFT.get())) {
                ow.method_8650(pos, false);
                data.removeRift(class_1937.field_25179, pos);
                Fx.implode(ow, class_243.method_24953(pos).method_1031(0, 1, 0));
                return;
            }
        }
    }

    /** Stops the sequence, healing the whole floor if it was running. */
    public static void finishNow() {
        if (t >= 0 && dim != null) {
            // The full radius at once, so stopping early leaves no floor unhealed.
            GlitchDimension.healFloor(dim, 0, 1000.0);
        }
        t = -1;
        dim = null;
        rifts.clear();
        overworldRifts.clear();
    }
}
