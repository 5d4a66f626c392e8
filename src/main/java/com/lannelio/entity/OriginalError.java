/*
 * Runs a three-phase boss on top of CheckerMonster. Each server tick method_6007 turns the health
 * fraction into a wanted phase, and a change calls enterPhase. enterPhase writes the synced
 * BOSS_PHASE, resets phaseTimer and, on entering phase 2, spawns three ErrorCopy entities.
 * phaseTimer then schedules shuffle every 200 ticks in phase 2 and arena corruption every 30 ticks
 * in phase 3. The boss bar is updated every 20 ticks, and every 40 ticks the boss checks the UUID
 * recorded in LannelioWorldData. method_5943 scales health and damage by nearby players and NG+
 * level, and the phase is saved so reloading keeps it.
 */
package com.lannelio.entity;

import com.lannelio.core.StoryRules;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModItems;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.GlitchDimension;
import com.lannelio.world.LannelioWorldData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1324;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_5425;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

/**
 * ORIGINAL.ERROR — the final boss, kept near the centre of its arena. Three phases by
 * health:
 *
 * <ol>
 *   <li>Melee.</li>
 *   <li>Splits off 3 {@link ErrorCopy} entities and periodically swaps its position
 *       with a random copy.</li>
 *   <li>Corrupts arena tiles and teleports more often.</li>
 * </ol>
 *
 * Most of the combat behaviour comes from {@link CheckerMonster}.
 */
public class OriginalError extends CheckerMonster {
    /**
     * Numbered in order of falling health; stored in BOSS_PHASE and saved under "BossPhase".
     */
    public static final int PHASE_MELEE = 1;
    public static final int PHASE_SPLIT = 2;
    public static final int PHASE_CORRUPT = 3;

    /**
     * Defaults to PHASE_MELEE at registration and is written only by enterPhase and method_5749.
     */
    private static final class_2940<Integer> BOSS_PHASE =
            class_2945.method_12791(OriginalError.class, class_2943.field_13327);

    /**
     * Players join and leave in updateBossBar; progress is set every server tick, and method_5650
     * clears the whole list.
     */
    private final class_3213 bossEvent =
            new class_3213(class_2561.method_43471("entity.lannelio.original_error"),
                    class_1259.class_1260.field_5783, class_1259.class_1261.field_5793);

    /**
     * Not saved, so after a reload the 200- and 30-tick schedules restart from 0.
     */
    private int phaseTimer;

    public OriginalError(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 500;
        method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        // method_5943 later overwrites field_23716 and field_23721 with 600 (+200 per extra
        // player) and 8, each times a StoryRules multiplier.
        return CheckerMonster.createAttributes()
                .method_26868(class_5134.field_23716, 600.0)
                .method_26868(class_5134.field_23721, 8.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23724, 8.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(BOSS_PHASE, PHASE_MELEE);
    }

    /**
     * Reads the synced value, so it works on both sides.
     */
    public int bossPhase() {
        return field_6011.method_12789(BOSS_PHASE);
    }

    @Override
    public void ensureGlitchName() {
        // Leaves the name unchanged when method_16914 holds.
        if (method_16914()) return;
        // Adds a version suffix in NG+ runs.
        int ngLevel = method_37908().method_8503() == null ? 0
                : LannelioWorldData.get(method_37908().method_8503()).ngLevel();
        class_5250 name = class_2561.method_43471("entity.lannelio.original_error");
        // The suffix is NG level plus one, so level 1 gives " v2"; level 0 adds nothing.
        if (ngLevel > 0) name.method_27693(" v" + (ngLevel + 1));
        method_5665(name.method_27692(class_124.field_1076));
        method_5880(true);
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, @Nullable class_1315 group) {
        class_1315 result = super.method_5943(level, difficulty, reason, group);
        // HP scales with the player count in range: 600 + 200 per extra player.
        int players = level.method_8410().method_8390(class_1657.class,
                method_5829().method_1014(64.0), p -> !p.method_7325()).size();
        class_1324 hp = method_5996(class_5134.field_23716);
        int ngLevel = level.method_8410().method_8503() == null ? 0
                : LannelioWorldData.get(level.method_8410().method_8503()).ngLevel();
        // NG+ scales health and damage.
        if (hp != null) hp.method_6192((600.0 + 200.0 * Math.max(0, players - 1))
                * StoryRules.bossHealthMultiplier(ngLevel));
        class_1324 dmg = method_5996(class_5134.field_23721);
        if (dmg != null) dmg.method_6192(8.0 * StoryRules.bossDamageMultiplier(ngLevel));
        if (ngLevel > 0) {
            method_5665(class_2561.method_43471("entity.lannelio.original_error")
                    .method_27693(" v" + (ngLevel + 1)).method_27692(class_124.field_1076));
        }
        // Runs after the attribute changes, so method_6063 already reflects the scaled value.
        method_6033(method_6063());
        return result;
    }

    /** Never moves between dimensions. */
    @Override
    public boolean method_61113(class_1937 from, class_1937 to) {
        return false;
    }

    /** The corrupted phase teleports more often (50-80 ticks). */
    @Override
    protected int nextTeleportCooldown() {
        // Phases 1 and 2 draw from 80 to 120 ticks.
        return bossPhase() == PHASE_CORRUPT
                ? class_3532.method_15395(field_5974, 50, 80) : class_3532.method_15395(field_5974, 80, 120);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Stops for non-server levels and when method_29504 holds.
        if (!(method_37908() instanceof class_3218 serverLevel) || method_29504()) return;

        if (field_6012 % 20 == 0) updateBossBar(serverLevel);
        // Stay at the centre of the arena.
        if (field_6012 % 40 == 0) {
            // A boss that is not the one recorded in the world data removes itself.
            UUID stored = LannelioWorldData.get(serverLevel.method_8503()).bossUuid();
            // A null stored UUID keeps the boss; only a different recorded UUID makes it remove
            // itself.
            if (stored != null && !stored.equals(method_5667())) { method_31472(); return; }
            if (!method_18410()) {
                // The centre is x = z = 0 at the boss's current height, and it is set only while
                // method_18410 is false.
                method_18408(new class_2338(0, method_31478(), 0), GlitchDimension.ARENA_RADIUS);
            }
        }

        // Phases by health thirds.
        bossEvent.method_5408(method_6032() / method_6063());
        float frac = method_6032() / method_6063();
        // With 600 max health, 390 (0.65) gives phase 2 and 190 (about 0.32) gives phase 3;
        // healing past a threshold moves back to an earlier phase, and each new entry into phase 2
        // spawns three more copies.
        int wanted = frac > 0.66f ? PHASE_MELEE : frac > 0.33f ? PHASE_SPLIT : PHASE_CORRUPT;
        if (wanted != bossPhase()) {
            enterPhase(serverLevel, wanted);
        }

        // Incremented after enterPhase, so the entering tick leaves it at 1 and the first shuffle
        // comes 199 ticks later.
        phaseTimer++;
        // Phase 2: swap places with a random copy every 10 seconds.
        if (bossPhase() == PHASE_SPLIT && phaseTimer % 200 == 0) {
            shuffle(serverLevel);
        }
        // Phase 3: corrupt an arena tile every 30 ticks.
        if (bossPhase() == PHASE_CORRUPT && phaseTimer % 30 == 0) {
            GlitchDimension.corruptArenaTile(serverLevel, field_5974);
        }
    }

    private void enterPhase(class_3218 serverLevel, int phase) {
        field_6011.method_12778(BOSS_PHASE, phase);
        phaseTimer = 0;
        // Every phase change plays this sound at volume 4, including a return to an earlier phase.
        serverLevel.method_8396(null, method_24515(), ModSounds.ERROR_PHASE.get(), class_3419.field_15251, 4.0f, 1.0f);
        if (phase == PHASE_SPLIT) {
            serverLevel.method_8396(null, method_24515(), ModSounds.ERROR_SPLIT.get(), class_3419.field_15251, 4.0f, 0.8f);
            for (int i = 0; i < 3; i++) {
                ErrorCopy copy = ModEntities.ERROR_COPY.get().method_5883(serverLevel);
                // A null copy is skipped, so fewer than three may appear.
                if (copy == null) continue;
                class_2338 spot = GlitchDimension.randomArenaSpot(serverLevel, field_5974);
                // Falls back to the boss's own block when no arena spot is found; copies stand at
                // the block centre with a random yaw.
                if (spot == null) spot = method_24515();
                copy.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
                        field_5974.method_43057() * 360.0f, 0.0f);
                // The copy is initialised before method_8649 adds it to the level.
                copy.method_5943(serverLevel, serverLevel.method_8404(spot), class_3730.field_16471, null);
                serverLevel.method_8649(copy);
            }
        }
    }

    /** Swap places with a random live copy nearby. */
    private void shuffle(class_3218 serverLevel) {
        // Takes live copies within 48 blocks of the bounding box; with none found, nothing
        // happens.
        List<ErrorCopy> copies = new ArrayList<>(serverLevel.method_8390(ErrorCopy.class,
                method_5829().method_1014(48.0), class_1309::method_5805));
        if (copies.isEmpty()) return;
        ErrorCopy other = copies.get(field_5974.method_43048(copies.size()));
        // The boss's coordinates are saved first because moving it overwrites them.
        double x = method_23317(), y = method_23318(), z = method_23321();
        method_5859(other.method_23317(), other.method_23318(), other.method_23321());
        other.method_5859(x, y, z);
        // Plays at the boss's new position, since the swap has already happened.
        serverLevel.method_8396(null, method_24515(), ModSounds.CHECKER_TELEPORT.get(), class_3419.field_15251, 2.0f, 0.6f);
    }

    private void updateBossBar(class_3218 serverLevel) {
        for (class_3222 player : serverLevel.method_18456()) {
            // Compares method_5858 with 6400, which is 80 squared.
            boolean near = player.method_5858(this) < 80.0 * 80.0;
            if (near && !bossEvent.method_14092().contains(player)) {
                bossEvent.method_14088(player);
            } else if (!near && bossEvent.method_14092().contains(player)) {
                bossEvent.method_14089(player);
            }
        }
        // Iterates over a copy so that removing players does not modify the list being looped.
        for (class_3222 player : List.copyOf(bossEvent.method_14092())) {
            if (player.method_37908() != serverLevel || player.method_31481()) bossEvent.method_14089(player);
        }
    }

    // --- Damage sources & death ---

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Any source carrying the class_8103.field_42250 tag is rejected with no damage.
        if (source.method_48789(class_8103.field_42250)) return false;
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (method_37908() instanceof class_3218 serverLevel) {
            // The drop and onBossDefeated run only on the server, after super; the defeat point is
            // half the boss's height above its position.
            method_5775(new class_1799(ModItems.SOURCE_CODE.get()));
            GlitchDimension.onBossDefeated(serverLevel, method_19538().method_1031(0, method_17682() * 0.5, 0));
        }
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        // Called after super so the leaving player also stops seeing the bar.
        bossEvent.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Clears every player from the bar before removal.
        bossEvent.method_14094();
        super.method_5650(reason);
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    // --- NBT ---

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Saves the phase so that method_5749 can restore it.
        tag.method_10569("BossPhase", bossPhase());
    }

    @Override
    public void method_5749(class_2487 tag) {
        // A missing key restores phase 1; writing the value directly skips enterPhase, so no sound
        // plays and no copies spawn.
        super.method_5749(tag);
        // The saved phase is kept, so a reload does not enter it again (and spawn more copies).
        field_6011.method_12778(BOSS_PHASE, tag.method_10545("BossPhase") ? tag.method_10550("BossPhase") : PHASE_MELEE);
    }

    @Override
    public void method_5982() {
        // Never despawns.
    }

    /**
     * Static, so arena code can test blocks without a boss instance; true for either checker
     * block.
     */
    public static boolean isFloor(class_2680 state) {
        return state.method_27852(ModBlocks.GLITCH_CHECKER.get())
                || state.method_27852(ModBlocks.GLITCH_CHECKER_INVERTED.get());
    }
}
