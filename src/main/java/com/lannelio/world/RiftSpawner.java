/*
 * Works only in the overworld, once per server tick. First tickDays turns day changes into
 * corruption updates. Then each player who isn't a spectator gets a rift check on a per-player
 * offset, and every 200 ticks records of rifts that no longer exist are pruned. trySpawnNear rolls
 * a chance scaled by config, corruption, act and ending and enforces a per-player cap. It then
 * tries up to 12 random columns through findSpot and the chunk and lantern rules, and place sets
 * the block and records it in LannelioWorldData. force skips the roll, the cap and the spacing
 * rules and uses a 6 to 10 block ring.
 */
package com.lannelio.world;

import com.lannelio.Lannelio;
import com.lannelio.block.GlitchRiftBlock;
import com.lannelio.core.RiftRules;
import com.lannelio.core.StoryRules;
import com.lannelio.registry.ModBlocks;

import java.util.Iterator;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_4208;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Spawns glitch rifts near players and advances the world's corruption once per in-game day.
 */
public final class RiftSpawner {

    private RiftSpawner() {
    }

    public static void tick(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        LannelioWorldData data = LannelioWorldData.get(server);

        tickDays(overworld, data);

        long t = server.method_3780();
        for (class_3222 player : overworld.method_18456()) {
            if (player.method_7325()) {
                continue;
            }
            // The low 16 bits of the UUID's low half, 0 to 65535, shift each player's phase; e.g.
            // an offset of 100 with a 3600 interval fires at ticks 3500, 7100 and so on.
            if ((t + (player.method_5667().getLeastSignificantBits() & 0xFFFF))
                    % RiftRules.CHECK_INTERVAL_TICKS != 0L) {
                continue; // every 3600 ticks, staggered per player
            }
            // A player with no rift within 128 blocks skips the chance roll but still faces the
            // cap and spot checks.
            boolean none = data.riftsNear(overworld.method_27983(), player.method_24515(), 128.0) == 0L;
            trySpawnNear(overworld, data, player, false, none);
        }

        if (t % 200L == 0L) {
            pruneMissing(server, data);
        }
    }

    private static void tickDays(class_3218 level, LannelioWorldData data) {
        // Day index from the overworld time in 24000-tick days.
        long day = level.method_8532() / 24000L;
        // A negative lastDay means no day has been stored yet, so the first call only records the
        // day.
        if (data.lastDay() < 0L) {
            data.setLastDay(day);
        } else if (day > data.lastDay()) {
            // Several days passing between checks still count as one night.
            int active = data.rifts().size();
            if (data.ending() == StoryRules.Ending.ACCEPT) {
                // after accepting, corruption rises with active rifts and falls without them
                data.corruption().setForced(
                        StoryRules.clampAccepted(data.corruption().value() + (active > 0 ? 2 : -2)));
            } else {
                data.corruption().onNightPassed(active);
            }
            data.setLastDay(day);
            Lannelio.LOGGER.info("Lannelio: nuova alba, corruzione del mondo {}", data.corruption().value());
        } else if (day < data.lastDay()) {
            // Time moving backward only moves the stored day back; corruption is unchanged, and
            // counting restarts from the new day.
            data.setLastDay(day); // clock reset
        }
    }

    /** Single chance roll near the player; {@code force} bypasses chance, cap and spacing checks. */
    @org.jetbrains.annotations.Nullable
    public static class_2338 trySpawnNear(class_3218 level, LannelioWorldData data, class_3222 player,
            boolean force) {
        // Never guaranteed.
        return trySpawnNear(level, data, player, force, false);
    }

    /**
     * @param guaranteed skip only the chance roll; the nearby cap and spot checks still apply.
     */
    @org.jetbrains.annotations.Nullable
    public static class_2338 trySpawnNear(class_3218 level, LannelioWorldData data, class_3222 player,
            boolean force, boolean guaranteed) {
        class_5819 random = level.field_9229;
        // Chance roll and cap are skipped entirely when force is set.
        if (!force) {
            double chance = RiftRules.spawnChance(RiftRules.BASE_CHANCE,
                    Lannelio.config().riftFrequency, data.corruption().value());
            // scaled by the current act and the chosen ending
            chance *= StoryRules.riftFactor(data.act(), data.ending());
            // guaranteed skips only this roll; the cap check below still applies.
            if (!guaranteed && random.method_43058() >= chance) {
                return null;
            }
            if (data.riftsNear(level.method_27983(), player.method_24515(), 128.0)
                    >= RiftRules.MAX_ACTIVE_PER_PLAYER) {
                return null;
            }
        }

        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.method_43058() * Math.PI * 2.0;
            // Forced rifts land 6 to 10 blocks away; other rifts land between the configured min
            // and max distance.
            double dist = force ? class_3532.method_15366(random, 6.0, 10.0)
                    : class_3532.method_15366(random, RiftRules.MIN_DISTANCE, RiftRules.MAX_DISTANCE);
            int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * dist);
            int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * dist);
            class_2338 pos = findSpot(level, x, z);
            if (pos == null) {
                continue;
            }
            // Spacing rules apply only to unforced spawns.
            if (!force && hasRiftInChunk(data, level, pos)) {
                continue; // one rift per chunk
            }
            if (!force && data.lanternNear(level.method_27983(), pos, 16.0)) {
                continue; // no rifts near a lantern
            }
            // Only the first column that passes every check is used.
            place(level, pos);
            return pos;
        }
        return null;
    }

    private static boolean hasRiftInChunk(LannelioWorldData data, class_1937 level, class_2338 pos) {
        // Arithmetic shift gives chunk coordinates that also work for negatives: x = -1 gives
        // chunk -1, x = 16 gives chunk 1.
        int cx = pos.method_10263() >> 4;
        int cz = pos.method_10260() >> 4;
        for (class_4208 rift : data.rifts()) {
            if (rift.comp_2207() == level.method_27983()
                    && rift.comp_2208().method_10263() >> 4 == cx
                    && rift.comp_2208().method_10260() >> 4 == cz) {
                return true;
            }
        }
        return false;
    }

    @org.jetbrains.annotations.Nullable
    public static class_2338 findSpot(class_3218 level, int x, int z) {
        // Only the column's chunk and the world border are tested with this probe; the real y
        // comes from the heightmap.
        class_2338 probe = new class_2338(x, level.method_8615(), z);
        if (!level.method_39425(class_1923.method_37232(probe))
                || !level.method_8621().method_11952(probe)) {
            return null;
        }
        int top = level.method_8624(class_2902.class_2903.field_13203, x, z);
        class_2338 surface = new class_2338(x, top, z);
        if (level.method_31606(surface.method_10086(3))) {
            return null; // too close to the build height limit
        }
        class_2680 below = level.method_8320(surface.method_10074());
        // Water in the block below the surface, as fluid or in its state, switches to a second
        // heightmap, and the rift goes at that floor.
        if (level.method_8316(surface.method_10074()).method_15767(class_3486.field_15517)
                || below.method_26227().method_15767(class_3486.field_15517)) {
            // water surface: the spot is on the sea floor below it
            int floorY = level.method_8624(
                    class_2902.class_2903.field_13200, x, z);
            class_2338 floorPos = new class_2338(x, floorY, z);
            // The floor block and the two above must be replaceable water; if they aren't, the
            // column returns null without trying the land rules.
            for (int i = 0; i < 3; i++) {
                if (!level.method_8316(floorPos.method_10086(i))
                        .method_15767(class_3486.field_15517)
                        || !level.method_8320(floorPos.method_10086(i)).method_45474()) {
                    return null; // needs three blocks of replaceable water
                }
            }
            return floorPos;
        }
        // On land the block under the surface must pass the upward-face check.
        if (!below.method_26206(level, surface.method_10074(), class_2350.field_11036)) {
            return null;
        }
        // Surface and the two blocks above must each be air or replaceable.
        for (int i = 0; i < 3; i++) {
            class_2680 state = level.method_8320(surface.method_10086(i));
            if (!state.method_26215() && !state.method_45474()) {
                return null; // only air or replaceable blocks
            }
        }
        return surface;
    }

    public static void place(class_3218 level, class_2338 pos) {
        // Waterlogged follows the fluid at pos, so a rift on the sea floor is placed waterlogged.
        boolean water = level.method_8316(pos).method_15767(class_3486.field_15517);
        level.method_8652(pos, ModBlocks.GLITCH_RIFT.get().method_9564()
                .method_11657(GlitchRiftBlock.WATERLOGGED, water), 3);
        // Every placed rift is recorded, forced or not, so it counts for riftsNear and
        // hasRiftInChunk.
        LannelioWorldData.get(level.method_8503()).addRift(level.method_27983(), pos);
        Lannelio.LOGGER.info("Lannelio: Fessura {} a {}", water ? "subacquea" : "terrestre", pos.method_23854());
    }

    /** Drops records of rifts whose dimension is gone or whose loaded block is no longer a rift. */
    private static void pruneMissing(MinecraftServer server, LannelioWorldData data) {
        Iterator<class_4208> it = data.rifts().iterator();
        boolean changed = false;
        while (it.hasNext()) {
            class_4208 rift = it.next();
            // A record whose dimension the server no longer returns is dropped.
            class_3218 level = server.method_3847(rift.comp_2207());
            if (level == null) {
                it.remove();
                changed = true;
                continue;
            }
            // Positions that aren't loaded are kept, since their block isn't read.
            if (level.method_8477(rift.comp_2208())
                    && !level.method_8320(rift.comp_2208()).method_27852(ModBlocks.GLITCH_RIFT.get())) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            // Signals the change to the saved data only when a record was removed.
            data.method_80();
        }
    }
}
