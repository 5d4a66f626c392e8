/*
 * Drives horror effects aimed at single overworld players, called once per server tick. Each call
 * first runs the queued delayed actions whose tick has come. Then, only on check-interval ticks,
 * each eligible overworld player whose NEXT cooldown has passed rolls against CreepyRules.chance.
 * On a pass the player gets one randomly chosen Kind. A successful event sets the player's next
 * allowed tick, while a failed one leaves them eligible at the next check. Both static collections
 * outlive a world, so reset() must clear them.
 */
package com.lannelio.world;

import com.lannelio.Lannelio;
import com.lannelio.core.CreepyRules;
import com.lannelio.core.StoryRules;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1767;
import net.minecraft.class_1928;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2508;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2626;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

/**
 * Sparse, per-player horror beats. The {@link com.lannelio.core.CreepyRules}
 * odds decide when one fires.
 *
 * Most effects are packets to ONE player: a flicker, footsteps behind them, a
 * whisper, a client-side block swap. The sign event places a real sign.
 *
 * Never after the REPAIR ending. Delayed parts of an event run from a pending
 * queue (the await).
 */
public final class CreepyEvents {

    /**
     * tick picks one of these by a random index over values(), so adding a constant changes every
     * kind's share.
     */
    public enum Kind { FLICKER, STEPS, WHISPER, SWAP, SIGN }

    /**
     * A delayed action and the server tick at or after which it runs.
     */
    private record Pending(long at, Runnable action) {}

    /**
     * A player missing from the map defaults to 0 and is eligible at once.
     */
    private static final Map<UUID, Long> NEXT = new HashMap<>(); // player → earliest next tick
    private static final List<Pending> PENDING = new ArrayList<>();
    private static final int SIGN_TEXTS = 6; // lang sign.0 .. sign.5

    private CreepyEvents() {}

    public static void tick(MinecraftServer server) {
        long now = server.method_3780();

        // Due entries are collected first and run after the loop, so an action that calls later()
        // can add to PENDING without disturbing the iterator.
        if (!PENDING.isEmpty()) {
            List<Pending> due = new ArrayList<>();
            Iterator<Pending> it = PENDING.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                if (p.at <= now) {
                    due.add(p);
                    it.remove();
                }
            }
            due.forEach(p -> p.action.run());
        }

        // Queued actions above still run every tick; only the roll is throttled.
        if (now % CreepyRules.CHECK_INTERVAL != 0L) return; // decide once a second

        LannelioWorldData data = LannelioWorldData.get(server);
        // After the REPAIR ending no new event starts, though actions already queued still run.
        if (data.ending() == StoryRules.Ending.REPAIR) return;

        class_3218 level = server.method_30002();
        for (class_3222 p : level.method_18456()) {
            // A skipped player is not rolled and keeps its NEXT entry as is.
            if (p.method_7325() || p.method_7337() || !p.method_5805()) continue;
            if (NEXT.getOrDefault(p.method_5667(), 0L) > now) continue;

            // Dark means either the level check on the left holds or the field_9284 light at the
            // player's block is below 4; a value of 3 counts, 4 does not.
            boolean dark = level.method_23886()
                    || level.method_8314(class_1944.field_9284, p.method_24515()) < 4;
            double chance = CreepyRules.chance(data.corruption().value(), dark,
                    Lannelio.config().horrorIntensity, data.corruption().isPurged());
            // An event fires only when the random value is below chance.
            if (p.method_59922().method_43058() >= chance) continue;

            Kind[] kinds = Kind.values();
            // The cooldown is set only on success; SWAP and SIGN can return false, so that player
            // rolls again at the next check. For example, at tick 1000 with a random 300 the
            // player waits until 1000 + MIN_GAP_TICKS + 300.
            if (trigger(p, kinds[p.method_59922().method_43048(kinds.length)])) {
                NEXT.put(p.method_5667(), now + CreepyRules.MIN_GAP_TICKS + p.method_59922().method_43048(1200));
            }
        }
    }

    /**
     * Clears cooldowns and queued actions, including those for players still online.
     */
    public static void reset() {
        NEXT.clear();
        PENDING.clear();
    }

    // ===== the await =====

    private static void later(class_3222 p, int ticks, Runnable r) {
        // The due tick counts from the server tick at the moment of queueing.
        PENDING.add(new Pending(p.field_13995.method_3780() + ticks, () -> {
            // Checked when the action runs: if method_31481 is true or the connection field is
            // null by then, the action is dropped.
            if (!p.method_31481() && p.field_13987 != null) r.run();
        }));
    }

    // ===== the events =====

    public static boolean trigger(class_3222 p, Kind kind) {
        // Returns whether an effect happened; FLICKER, STEPS and WHISPER always return true.
        return switch (kind) {
            case FLICKER -> {
                Fx.flicker(p);
                // Played 2 blocks above the player's position.
                soundTo(p, ModSounds.FLICKER.get(), p.method_19538().method_1031(0.0, 2.0, 0.0),
                        0.8f, 0.9f + p.method_59922().method_43057() * 0.2f);
                yield true;
            }
            case STEPS -> steps(p);
            case WHISPER -> {
                // Placed 2.5 blocks behind, raised 0.8, with random jitter on x and z.
                class_243 at = behind(p, 2.5).method_1031(
                        p.method_59922().method_43059(), 0.8, p.method_59922().method_43059());
                soundTo(p, ModSounds.WHISPER.get(), at, 0.9f,
                        0.9f + p.method_59922().method_43057() * 0.2f);
                yield true;
            }
            case SWAP -> swap(p);
            case SIGN -> sign(p);
        };
    }

    private static class_243 behind(class_3222 p, double dist) {
        // Only the horizontal part of the look vector is kept. Looking nearly straight up or down
        // leaves it almost zero, so +Z is used instead of normalising a near-zero vector.
        class_243 look = p.method_5720().method_18805(1.0, 0.0, 1.0);
        if (look.method_1027() < 1.0E-4) look = new class_243(0.0, 0.0, 1.0);
        // Subtracting the scaled direction puts the point dist blocks behind; facing +Z with dist
        // 2.5 gives a point 2.5 lower on z.
        return p.method_19538().method_1020(look.method_1029().method_1021(dist));
    }

    private static void soundTo(class_3222 p, class_3414 sound, class_243 at, float volume, float pitch) {
        // Sent only on this player's connection, so no other player hears it.
        p.field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(sound),
                class_3419.field_15251, at.field_1352, at.field_1351, at.field_1350,
                volume, pitch, p.method_59922().method_43055()));
    }

    /** "An enemy passed by": footsteps that approach from behind. */
    private static boolean steps(class_3222 p) {
        for (int i = 0; i < 5; i++) {
            // Distances 9.0, 7.4, 5.8, 4.2 and 2.6 play at delays 2, 11, 20, 29 and 38 ticks.
            // behind() is evaluated when each step plays, so the steps follow the player's current
            // facing.
            double d = 9.0 - i * 1.6;
            later(p, 2 + i * 9, () -> soundTo(p, ModSounds.PHANTOM_STEP.get(), behind(p, d), 0.9f,
                    0.85f + p.method_59922().method_43057() * 0.2f));
        }
        return true;
    }

    /**
     * "A wall changed": briefly swap one nearby block client-side, then send
     * the real block back. Prefers a matching block the player is looking at,
     * shown as missing; otherwise shows a checker block on a solid block ahead
     * in the walking direction.
     */
    private static boolean swap(class_3222 p) {
        class_3218 level = p.method_51469();
        class_2338 c = p.method_24515();
        class_243 eye = p.method_33571();
        class_243 look = p.method_5720();

        class_2338 found = null;
        class_2680 fake = null;
        // best starts below any accepted dot, and a later block replaces the current one only with
        // a higher dot.
        double best = -1.0;

        // Preferred: a matching block the player is already looking at.
        for (class_2338 bp : class_2338.method_10097(c.method_10069(-10, -3, -10), c.method_10069(10, 5, 10))) {
            // The scan covers a 21 by 9 by 21 box around the player's block and accepts only the
            // six listed block types.
            class_2680 st = level.method_8320(bp);
            if (!st.method_27852(class_2246.field_10336) && !st.method_27852(class_2246.field_10099)
                    && !st.method_27852(class_2246.field_16541) && !st.method_27852(class_2246.field_22092)
                    && !st.method_27852(class_2246.field_22110) && !st.method_27852(class_2246.field_22093)) {
                continue;
            }
            // dot compares the look vector with the direction to the block centre; it must exceed
            // 0.30, and the highest value wins.
            double dot = class_243.method_24953(bp).method_1020(eye).method_1029().method_1026(look);
            if (dot > 0.30 && dot > best) {
                best = dot;
                found = bp.method_10062();
                fake = class_2246.field_10124.method_9564(); // show it as missing
            }
        }
        // Fallback: a solid block with air above, ahead in the walking direction.
        if (found == null) {
            // The fallback tries 5 to 8 blocks ahead horizontally. At each distance it checks from
            // one above to four below the player's level, top first, and stops at the first match.
            for (int d = 5; d <= 8 && found == null; d++) {
                class_2338 ahead = class_2338.method_49638(eye.method_1019(
                        look.method_18805(1.0, 0.0, 1.0).method_1029().method_1021(d)));
                for (int dy = 1; dy >= -4; dy--) {
                    class_2338 bp = new class_2338(ahead.method_10263(), c.method_10264() + dy,
                            ahead.method_10260());
                    class_2680 st = level.method_8320(bp);
                    if (!st.method_31709() && st.method_26234(level, bp)
                            && level.method_8320(bp.method_10084()).method_26215()) {
                        found = bp.method_10062();
                        fake = ModBlocks.GLITCH_CHECKER.get().method_9564();
                        break;
                    }
                }
            }
        }
        if (found == null) return false;

        class_2338 pos = found;
        // The fake state goes only to this player; the server world keeps the real block.
        p.field_13987.method_14364(new class_2626(pos, fake));
        soundTo(p, ModSounds.GLITCH_STATIC.get(), class_243.method_24953(pos), 0.35f, 1.3f);
        // After 60 ticks the real state is resent, but only if the player is still in the same
        // level object.
        later(p, 60, () -> {
            if (p.method_37908() == level) {
                p.field_13987.method_14364(new class_2626(level, pos));
            }
        });
        return true;
    }

    /** "A sign appears behind you": place a standing sign near the player, facing them. */
    private static boolean sign(class_3222 p) {
        class_3218 level = p.method_51469();
        // Without this game rule, SIGN returns false and the player gets no cooldown.
        if (!level.method_8450().method_8355(class_1928.field_19388)) return false;
        LannelioWorldData data = LannelioWorldData.get(p.field_13995);

        for (int attempt = 0; attempt < 12; attempt++) {
            // Attempts 0 to 3 give 0 degrees, 4 to 7 give 50 and 8 to 11 give 100, with the sign
            // flipping on odd attempts; attempt 5 gives -50.
            double side = ((attempt / 4) * 50.0) * (attempt % 2 == 0 ? 1 : -1);
            // The offset behind the player is 5 to 8 blocks and is turned by side degrees.
            class_243 back = behind(p, 5 + p.method_59922().method_43048(4)).method_1020(p.method_19538())
                    .method_1024((float) Math.toRadians(side));
            class_243 v = p.method_19538().method_1019(back)
                    .method_1031(p.method_59922().method_43059(), 0.0, p.method_59922().method_43059());
            class_2338 bp = class_2338.method_49638(v);
            // Checks from two above to two below; the first air spot whose block beneath passes
            // the method_26206 check toward field_11036 is used.
            for (int dy = 2; dy >= -2; dy--) {
                class_2338 at = bp.method_10069(0, dy, 0);
                if (!level.method_8320(at).method_26215()) continue;
                if (!level.method_8320(at.method_10074())
                        .method_26206(level, at.method_10074(), class_2350.field_11036)) continue;
                // The lantern check ends the whole event at the first usable spot, without trying
                // the remaining attempts.
                if (data.lanternNear(level.method_27983(), at, 16.0)) return false; // a lantern nearby prevents it
                // The sign is behind the player, so its rotation follows the player's yaw in 16 steps
                // and the text faces the player, e.g. yaw 0 gives 0; floorMod keeps it in 0..15.
                int rot = Math.floorMod(Math.round(p.method_36454() * 16.0f / 360.0f), 16);
                level.method_8501(at, class_2246.field_10330.method_9564()
                        .method_11657(class_2508.field_11559, rot));
                if (level.method_8321(at) instanceof class_2625 sign) {
                    // n selects one of SIGN_TEXTS translation groups.
                    int n = p.method_59922().method_43048(SIGN_TEXTS);
                    class_8242 text = new class_8242();
                    for (int line = 0; line < 4; line++) {
                        // Keys are lannelio.sign.<n>.<line>, with n from 0 to 5 and four lines
                        // each.
                        text = text.method_49857(line, class_2561.method_43471(
                                "lannelio.sign." + n + "." + line));
                    }
                    // Dyed, glowing text.
                    text = text.method_49862(class_1767.field_7945).method_49867(true);
                    sign.method_49840(text, true);
                    sign.method_49849(true);
                    sign.method_5431();
                    // Reports the unchanged state at this position with flag 3 after the sign text
                    // is set.
                    level.method_8413(at, level.method_8320(at), level.method_8320(at), 3);
                }
                // Particles and the whisper play even when no class_2625 block entity was found at
                // the spot.
                level.method_14199(ModParticles.GLITCH_PIXEL.get(),
                        at.method_10263() + 0.5, at.method_10264() + 0.8, at.method_10260() + 0.5,
                        12, 0.2, 0.4, 0.2, 0.02);
                soundTo(p, ModSounds.WHISPER.get(), class_243.method_24953(at), 0.7f, 0.7f);
                return true;
            }
        }
        // None of the twelve attempts found a usable spot.
        return false;
    }
}
