/*
 * Runs a boss whose server side advances a numbered state machine each tick: it sinks to a ground
 * height, cycles idle, aim, fire and recharge against the nearest valid player, and finally rises
 * away in retreat. The state, beam target id and beam end block live in synced tracked data, so
 * client particles and the animation controller follow the server without their own logic. Firing
 * walks a ray in half-block steps, may break soft blocks, damages living entities along the
 * segment and scorches ground at the impact. While active it grows crystal columns and summons
 * serpents on timers. Shared world data decides when it despawns or retreats, and outcomeApplied
 * lets at most one of the undefeated or defeated outcomes be recorded.
 */
package com.lannelio.entity;

import com.lannelio.core.GreenMoonRules;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.Fx;
import com.lannelio.world.LannelioWorldData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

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
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2495;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Glitch Titan boss: a server-driven state machine with a hitscan laser that breaks
 * soft blocks, terrain crystals, timed serpent summons, and a boss bar.
 * Its death turns the sky rift into a portal; retreating undefeated applies the
 * undefeated corruption outcome.
 */
public class Titan extends class_1588 implements GeoEntity {

    // ---- state machine (server-driven, synced as an int) ----
    public static final int DESCEND = 0, IDLE = 1, AIM = 2, FIRE = 3, RECHARGE = 4, RETREAT = 5;

    /**
     * In DESCEND the body holds still until field_6012 reaches this value, then sinks 0.15 per
     * tick.
     */
    public static final int EMERGE_TICKS = 60;
    /**
     * Offset above the entity position used as the beam origin and as the centre of the client
     * pixel particles.
     */
    public static final float EYE_HEIGHT = 17.4f;

    // ---- animations ----
    private static final String P = "animation.lannelio.titan.";
    /**
     * Each state picks one of these in registerControllers. All loop except FIRE_A, which plays
     * once, and DEATH_A, which plays and holds its last pose.
     */
    private static final RawAnimation DESCEND_A = RawAnimation.begin().thenLoop(P + "descend");
    private static final RawAnimation IDLE_A = RawAnimation.begin().thenLoop(P + "idle");
    private static final RawAnimation AIM_A = RawAnimation.begin().thenLoop(P + "aim");
    private static final RawAnimation FIRE_A = RawAnimation.begin().thenPlay(P + "fire");
    private static final RawAnimation RECHARGE_A = RawAnimation.begin().thenLoop(P + "recharge");
    private static final RawAnimation RETREAT_A = RawAnimation.begin().thenLoop(P + "retreat");
    private static final RawAnimation DEATH_A = RawAnimation.begin().thenPlayAndHold(P + "death");

    /**
     * Holds one of the six state constants. It is written through setState, which also zeroes
     * stateTicks, except in method_5749, which writes it directly.
     */
    private static final class_2940<Integer> STATE =
            class_2945.method_12791(Titan.class, class_2943.field_13327);
    private static final class_2940<Integer> BEAM_TARGET =
            class_2945.method_12791(Titan.class, class_2943.field_13327); // entity id, -1 = none
    /**
     * Block where the last shot stopped. It is present from fire until FIRE ends, and is cleared
     * early by startRetreat.
     */
    private static final class_2940<Optional<class_2338>> BEAM_END =
            class_2945.method_12791(Titan.class, class_2943.field_13315);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Viewers are managed by updateBossBar and method_5742. Progress is set on every server tick
     * to health divided by method_6063().
     */
    private final class_3213 bossEvent =
            new class_3213(class_2561.method_43471("entity.lannelio.titan"),
                    class_1259.class_1260.field_5785, class_1259.class_1261.field_5791);

    /**
     * NaN means unset. If setup never ran, the first server tick fills it from the current Y. It
     * is only saved when set.
     */
    private double groundY = Double.NaN;
    /**
     * Server ticks since the last setState. It is not saved, so after loading every state's timing
     * restarts from zero.
     */
    private int stateTicks;
    /**
     * Counts only ticks outside DESCEND and RETREAT. It resets to zero at the summon interval and
     * is not saved.
     */
    private int summonTimer;
    @Nullable
    private class_243 lockedAim; // strafing lock captured during AIM
    /**
     * Once true, neither startRetreat nor method_6078 records a world outcome. It is also set when
     * an unrecorded Titan despawns.
     */
    private boolean outcomeApplied;
    @Nullable
    private UUID skyRift;
    private boolean moonSummoned; // set by setup()
    /**
     * Each entry grows one block per growth step until currentHeight equals targetHeight. The
     * entries are saved as int arrays.
     */
    private final List<int[]> crystals = new ArrayList<>(); // {x, baseY, z, targetHeight, currentHeight}

    public Titan(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 200;
        method_5875(true);
        method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 400.0)    // base; scaled per fight on spawn
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23724, 6.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The tracked data starts in DESCEND, with no beam target (-1) and no beam end.
        super.method_5693(builder);
        builder.method_56912(STATE, DESCEND);
        builder.method_56912(BEAM_TARGET, -1);
        builder.method_56912(BEAM_END, Optional.empty());
    }

    /**
     * Reads the synced value, so it gives the same answer on both sides. The client particles and
     * animation controller depend on this.
     */
    public int state() {
        return field_6011.method_12789(STATE);
    }

    /**
     * Every timing check in method_5773 is relative to the last call. Setting the state it already
     * has still restarts the count.
     */
    private void setState(int s) {
        field_6011.method_12778(STATE, s);
        stateTicks = 0;
    }

    /** Debug hook: forces the state machine into the given state. */
    public void debugSetState(int s) {
        setState(s);
    }

    public int stateTicks() {
        return stateTicks;
    }

    @Nullable
    public class_1297 beamTarget() {
        // An id of -1 returns null without looking anything up in the level.
        int id = field_6011.method_12789(BEAM_TARGET);
        return id < 0 ? null : method_37908().method_8469(id);
    }

    public Optional<class_2338> beamEnd() {
        return field_6011.method_12789(BEAM_END);
    }

    public class_243 eyePosition() {
        return method_19538().method_1031(0.0, EYE_HEIGHT, 0.0);
    }

    /** Sets the landing height and sky rift, and marks this Titan as moon-summoned. */
    public void setup(double groundY, @Nullable UUID skyRift) {
        this.groundY = groundY;
        this.skyRift = skyRift;
        this.moonSummoned = true;
    }

    @Nullable
    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, @Nullable class_1315 spawnData) {
        // Counts the players inside this entity's box expanded by 128 that pass the method_7325
        // filter. That count sets the health attribute base through GreenMoonRules.titanHealth.
        class_1315 data = super.method_5943(level, difficulty, reason, spawnData);
        int players = level.method_8410()
                .method_8390(class_1657.class, method_5829().method_1014(128.0),
                        p -> !p.method_7325()).size();
        class_1324 health = method_5996(class_5134.field_23716);
        if (health != null) {
            health.method_6192(GreenMoonRules.titanHealth(players));
        }
        // Sets current health to method_6063(), the same value used as the boss bar denominator,
        // so the bar starts full.
        method_6033(method_6063());
        return data;
    }

    // ---- movement: it descends from the sky under script, never loose ----

    protected void method_5959() {
    }

    /**
     * Each override here either has an empty body or returns false. Together with the zeroed
     * velocity in method_5773, position changes only through method_5814 calls.
     */
    @Override
    public boolean method_5810() {
        return false;
    }

    public void method_6005(double strength, double x, double z) {
    }

    public boolean method_5974(double distance) {
        return false;
    }

    public void method_5982() {
    }

    public boolean method_5747(float distance, float multiplier, class_1282 source) {
        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The tick stops once the body is removed, so the bar gets no viewers back.
        if (method_31481()) {
            return;
        }
        // Velocity is reset to the zero vector on both sides every tick, so any motion from
        // elsewhere is discarded before it can move the body.
        method_18799(class_243.field_1353);
        if (method_37908().field_9236) {
            clientParticles();
            return;
        }
        class_3218 server = (class_3218) method_37908();
        // Incremented before the switch, so the first tick after a setState sees 1.
        stateTicks++;

        if (Double.isNaN(groundY)) {
            groundY = method_23318();
        }
        // Viewer membership is refreshed only when field_6012 is a multiple of 20, while progress
        // is updated every tick.
        if (field_6012 % 20 == 0) {
            updateBossBar(server);
        }
        bossEvent.method_5408(method_6032() / method_6063());

        // When method_29504 is true, the state machine, crystals and summons all stop. The same
        // check selects DEATH_A in the animation controller.
        if (method_29504()) {
            return;
        }

        // The world data is read every tick. A null recorded titanUuid keeps this Titan alive. A
        // Titan already in RETREAT skips the despawn check and finishes its rise instead.
        LannelioWorldData data = LannelioWorldData.get(server.method_8503());

        // A Titan that isn't the recorded one despawns entirely — no outcomes.
        if (moonSummoned && data.titanUuid() != null
                && !data.titanUuid().equals(method_5667()) && state() != RETREAT) {
            outcomeApplied = true;
            closeSkyRift(server);
            method_31472();
            return;
        }

        // The Green Moon ending ends the fight.
        boolean moon = data.greenMoonActive();
        // startRetreat also returns early when already retreating, so the RETREAT guard here only
        // saves the call.
        if (!moon && state() != RETREAT) {
            startRetreat();
        }

        switch (state()) {
            case DESCEND -> {
                if (field_6012 < EMERGE_TICKS) {
                    break;
                }
                // Example: with the body at Y 100 and groundY 80, the 134th sinking tick gives
                // 79.9, which is at or below 80, so the body snaps to exactly 80 and lands.
                double y = method_23318() - 0.15;
                if (y <= groundY) {
                    method_5814(method_23317(), groundY, method_23321());
                    setState(IDLE);
                    method_5783(ModSounds.TITAN_ROAR.get(), 8.0f, 0.8f);
                    Fx.shockwave(server, method_19538(), 14.0, 1.6, e -> !(e instanceof Titan));
                    // planCrystals returns at once when the list already has entries, so crystals
                    // restored by method_5749 are not planned again.
                    planCrystals(server);
                } else {
                    method_5814(method_23317(), y, method_23321());
                }
            }
            case IDLE -> {
                class_1657 target = findTarget(server);
                // A target may be found every tick, but it is only accepted after more than 20
                // ticks in IDLE. lockedAim is cleared so the previous shot's aim is not reused.
                if (target != null && stateTicks > 20) {
                    field_6011.method_12778(BEAM_TARGET, target.method_5628());
                    lockedAim = null;
                    setState(AIM);
                    method_5783(ModSounds.TITAN_CHARGE.get(), 5.0f, 1.0f);
                }
            }
            case AIM -> {
                class_1297 e = beamTarget();
                // A lost or invalid target sends the Titan back to IDLE, which restarts the
                // 20-tick wait.
                if (!(e instanceof class_1657 target) || !validTarget(target)) {
                    field_6011.method_12778(BEAM_TARGET, -1);
                    setState(IDLE);
                    break;
                }
                // The lock is taken only on stateTicks 22. A shot fired before that aims at
                // target.method_33571() instead.
                if (stateTicks == 22) {
                    // Lock the aim: the telegraph already announced the shot, and
                    // strafing afterwards should be possible.
                    lockedAim = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0);
                }
                if (stateTicks >= GreenMoonRules.AIM_TICKS) {
                    // fire ends with setState(FIRE), so each AIM phase shoots at most once.
                    fire(server, lockedAim != null ? lockedAim : target.method_33571());
                }
            }
            case FIRE -> {
                if (stateTicks >= GreenMoonRules.FIRE_TICKS) {
                    // Clearing both beam fields tells clients to stop drawing the beam before
                    // recharge.
                    field_6011.method_12778(BEAM_TARGET, -1);
                    field_6011.method_12778(BEAM_END, Optional.empty());
                    setState(RECHARGE);
                    method_5783(ModSounds.TITAN_RECHARGE.get(), 5.0f, 1.0f);
                }
            }
            case RECHARGE -> {
                if (stateTicks >= GreenMoonRules.RECHARGE_TICKS) {
                    setState(IDLE);
                }
            }
            case RETREAT -> {
                // Movement comes before the timer check, so at stateTicks 101 the body has risen
                // 101 × 0.3 = 30.3 blocks when it is discarded.
                method_5814(method_23317(), method_23318() + 0.3, method_23321()); // rises back into the sky
                if (stateTicks > 100) {
                    closeSkyRift(server);
                    method_31472();
                }
            }
            // Any unknown value, for example from debugSetState or saved data, falls back to IDLE.
            default -> setState(IDLE);
        }

        // Crystals grow while it rampages (post-emergence, pre-retreat).
        if (state() != DESCEND && state() != RETREAT && field_6012 % 4 == 0) {
            growCrystals(server);
        }

        // Serpent summons: two every 600 active ticks.
        if (state() != DESCEND && state() != RETREAT && ++summonTimer >= GreenMoonRules.SUMMON_INTERVAL_TICKS) {
            summonTimer = 0;
            for (int i = 0; i < 2; i++) {
                summonSerpent(server);
            }
        }
    }

    private boolean validTarget(class_1657 player) {
        // Range is compared squared and measured with the player's own Y in place of this
        // entity's, so height difference is ignored. A player straight overhead counts as distance
        // zero.
        return player.method_5805() && !player.method_7325() && !player.method_7337()
                && player.method_37908() == method_37908()
                && player.method_5649(method_23317(), player.method_23318(), method_23321())
                <= GreenMoonRules.ATTACK_RANGE * GreenMoonRules.ATTACK_RANGE;
    }

    @Nullable
    private class_1657 findTarget(class_3218 level) {
        class_1657 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_1657 p : level.method_18456()) {
            if (validTarget(p)) {
                double d = p.method_5858(this);
                if (d < bestD) {
                    best = p;
                    bestD = d;
                }
            }
        }
        return best;
    }

    private void fire(class_3218 level, class_243 aim) {
        // The ray spans 48 blocks and is sampled every 0.5 from t = 1.5 to 47.5, which is 93
        // samples. If nothing stops it, the end stays at the full 48.
        class_243 origin = eyePosition();
        class_243 dir = aim.method_1020(origin).method_1029();
        final double range = 48.0;
        // The game rule is read once per shot. When it is off, no block is broken and impact skips
        // scorching.
        boolean grief = level.method_8450().method_8355(class_1928.field_19388);

        // Walk the beam: stop at the first solid block it can't break.
        class_243 end = origin.method_1019(dir.method_1021(range));
        int broken = 0;
        for (double t = 1.5; t < range; t += 0.5) {
            class_243 point = origin.method_1019(dir.method_1021(t));
            class_2338 pos = class_2338.method_49638(point);
            // If method_8477 is false for the sampled block, the beam ends at that point.
            if (!level.method_8477(pos)) {
                end = point;
                break;
            }
            class_2680 state = level.method_8320(pos);
            // Samples in blocks that are method_26215 or have an empty shape are passed through
            // untouched.
            if (!state.method_26215() && !state.method_26220(level, pos).method_1110()) {
                float hard = state.method_26214(level, pos);
                // A block breaks only if all of these hold: griefing is on, its hardness is
                // non-negative and below the limit, method_31709 is false, the per-shot break cap
                // is not reached, and nearFluid is false.
                if (grief && hard >= 0.0f && hard < GreenMoonRules.LASER_BLOCK_HARDNESS_MAX
                        && !state.method_31709()
                        && broken < GreenMoonRules.LASER_MAX_BROKEN && !nearFluid(level, pos)) {
                    level.method_8651(pos, false, this);
                    broken++;
                    continue; // soft blocks go, the beam runs on
                }
                // Any other solid block stops the beam at the sample point, not at the block face.
                end = point;
                break;
            }
        }

        // Damage is along the beam too — blocking a shot with a pillar saves you.
        class_238 sweep = new class_238(origin, end).method_1014(1.0);
        for (class_1309 target : level.method_8390(class_1309.class, sweep,
                t -> t != this && t.method_5805())) {
            if (target.method_5829().method_1014(0.4).method_992(origin, end).isPresent()) {
                // Each living entity in the query is tested once, so it takes LASER_DAMAGE at most
                // once per shot. The damage source is built with this Titan as both arguments.
                target.method_5643(method_48923().method_48815(this, this), GreenMoonRules.LASER_DAMAGE);
            }
        }

        // The stop point is synced as a block position for client beam rendering.
        field_6011.method_12778(BEAM_END, Optional.of(class_2338.method_49638(end)));
        level.method_8396(null, class_2338.method_49638(origin), ModSounds.TITAN_LASER.get(),
                class_3419.field_15251, 8.0f, 1.0f);
        level.method_14199(ModParticles.GLITCH_PIXEL.get(),
                end.field_1352, end.field_1351, end.field_1350, 30, 0.5, 0.5, 0.5, 0.1);
        impact(level, end, grief);
        // Set last, so the FIRE timer starts counting after all the shot's effects.
        setState(FIRE);
    }

    /**
     * Returns true if the block itself, or any neighbour from class_2350.values(), has a fluid
     * state that is not method_15769.
     */
    private static boolean nearFluid(class_3218 level, class_2338 pos) {
        if (!level.method_8316(pos).method_15769()) {
            return true;
        }
        for (class_2350 dir : class_2350.values()) {
            if (!level.method_8316(pos.method_10093(dir)).method_15769()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Particles, sound and shake always happen. Block changes happen only when grief is true.
     */
    private void impact(class_3218 level, class_243 at, boolean grief) {
        level.method_14199(ModParticles.GREEN_SHARD.get(),
                at.field_1352, at.field_1351 + 0.3, at.field_1350, 40, 0.6, 0.4, 0.6, 0.35);
        level.method_14199(ModParticles.SHOCKWAVE.get(), at.field_1352, at.field_1351 + 0.1, at.field_1350, 0, 4.0, 0.0, 0.0, 1.0);
        level.method_14199(class_2398.field_11237,
                at.field_1352, at.field_1351 + 0.5, at.field_1350, 12, 0.6, 0.4, 0.6, 0.02);
        level.method_8396(null, class_2338.method_49638(at), ModSounds.LASER_IMPACT.get(),
                class_3419.field_15251, 5.0f, 0.9f + field_5974.method_43057() * 0.2f);
        Fx.shake(level, at, 24.0, 3.0f, 12);
        if (!grief) {
            return;
        }
        // Scorched ground around the hit.
        class_2338 center = class_2338.method_49638(at);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Keeps a disk of 13 columns within radius 2. The centre and its four orthogonal
                // neighbours are always used, while each of the 8 outer columns is skipped when
                // method_43048(3) returns 0.
                if (dx * dx + dz * dz > 4 || (dx * dx + dz * dz > 1
                        && field_5974.method_43048(3) == 0)) {
                    continue;
                }
                // Scans from one above the hit block down to two below. The first non-air block
                // whose upper neighbour has an empty shape ends the column scan, whether or not it
                // was converted.
                for (int dy = 1; dy >= -2; dy--) {
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    class_2680 state = level.method_8320(pos);
                    if (state.method_26215()) {
                        continue;
                    }
                    if (level.method_8320(pos.method_10084()).method_26220(level, pos.method_10084()).method_1110()) { // top surface only
                        if (!state.method_31709()
                                && (state.method_26164(class_3481.field_29822)
                                || state.method_26164(class_3481.field_15466)
                                || state.method_26164(class_3481.field_25806)
                                || state.method_27852(class_2246.field_10255))) {
                            level.method_8501(pos,
                                    ModBlocks.SCORCHED_GROUND.get().method_9564());
                        }
                        break;
                    }
                }
            }
        }
    }

    // ---- terrain crystals ----

    private void planCrystals(class_3218 level) {
        // Plans six slots π/3 apart from a random start, each jittered by up to ±0.2 rad and
        // placed 9 to 15 blocks out. Target heights are 3 plus method_43048(4), so 3 to 6.
        if (!crystals.isEmpty()) {
            return;
        }
        double angle = field_5974.method_43058() * Math.PI * 2.0;
        for (int i = 0; i < 6; i++) {
            double a = angle + (Math.PI / 3.0) * i + (field_5974.method_43058() - 0.5) * 0.4;
            double dist = 9.0 + field_5974.method_43058() * 6.0;
            int cx = class_3532.method_15357(method_23317() + Math.cos(a) * dist);
            int cz = class_3532.method_15357(method_23321() + Math.sin(a) * dist);
            // Slots outside loaded chunks, or whose surface is more than 8 blocks from groundY,
            // are dropped, so fewer than six columns may exist.
            if (!level.method_22340(new class_2338(cx, 0, cz))) {
                continue; // loaded chunks only
            }
            int baseY = level.method_8624(class_2902.class_2903.field_13203, cx, cz);
            if (Math.abs(baseY - groundY) > 8.0) {
                continue;
            }
            crystals.add(new int[]{cx, baseY, cz, 3 + field_5974.method_43048(4), 0});
        }
    }

    private void growCrystals(class_3218 level) {
        // Each call places one block per unfinished column at baseY plus currentHeight. Example: a
        // column with target 5 finishes after five calls, which is about 20 ticks at the
        // every-4-ticks rate.
        for (int[] c : crystals) {
            if (c[4] >= c[3]) {
                continue;
            }
            class_2338 pos = new class_2338(c[0], c[1] + c[4], c[2]);
            class_2680 at = level.method_8320(pos);
            // A cell that is neither air nor method_45474, or that holds fluid, caps the target at
            // the current height, so the column stops permanently.
            if (!(at.method_26215() || at.method_45474()) || !at.method_26227().method_15769()) {
                c[3] = c[4]; // blocked or flooded — cap here
                continue;
            }
            level.method_8501(pos, ModBlocks.GREEN_CRYSTAL.get().method_9564());
            // The rise sound plays only when a column places its first block.
            if (c[4] == 0) {
                level.method_8396(null, pos, ModSounds.CRYSTAL_RISE.get(), class_3419.field_15251,
                        2.0f, 0.9f + field_5974.method_43057() * 0.2f);
            }
            level.method_14199(ModParticles.GREEN_SHARD.get(),
                    c[0] + 0.5, pos.method_10264() + 0.5, c[2] + 0.5, 6, 0.4, 0.2, 0.4, 0.08);
            c[4]++;
        }
    }

    private void shatterCrystals(class_3218 level) {
        // Only cells still holding GREEN_CRYSTAL within each grown range are removed, so blocks
        // placed over a crystal are left. Each column that grew gets one break sound.
        for (int[] c : crystals) {
            for (int h = 0; h < c[4]; h++) {
                class_2338 pos = new class_2338(c[0], c[1] + h, c[2]);
                if (level.method_8320(pos).method_27852(ModBlocks.GREEN_CRYSTAL.get())) {
                    level.method_8650(pos, false);
                    level.method_14199(ModParticles.GREEN_SHARD.get(),
                            c[0] + 0.5, pos.method_10264() + 0.5, c[2] + 0.5, 10, 0.4, 0.4, 0.4, 0.15);
                }
            }
            if (c[4] > 0) {
                level.method_8396(null, new class_2338(c[0], c[1], c[2]), class_3417.field_26942,
                        class_3419.field_15245, 2.0f, 0.6f);
            }
        }
        // Clearing the list makes any later call a no-op and empties the saved crystal list.
        crystals.clear();
    }

    // ---- summons ----

    private void summonSerpent(class_3218 level) {
        // A null from method_5883 skips the summon silently.
        GlitchSerpent serpent = ModEntities.GLITCH_SERPENT.get().method_5883(level);
        if (serpent == null) {
            return;
        }
        double angle = field_5974.method_43058() * Math.PI * 2.0;
        // The serpent is placed 3 blocks out at a random angle, at groundY rather than the Titan's
        // current height, with a random yaw.
        serpent.method_5808(method_23317() + Math.cos(angle) * 3.0, groundY, method_23321() + Math.sin(angle) * 3.0,
                field_5974.method_43057() * 360.0f, 0.0f);
        serpent.method_5943(level, level.method_8404(method_24515()),
                class_3730.field_16471, null);
        level.method_8649(serpent);
    }

    // ---- victory / defeat ----

    public void startRetreat() {
        if (state() == RETREAT) {
            return;
        }
        field_6011.method_12778(BEAM_TARGET, -1);
        field_6011.method_12778(BEAM_END, Optional.empty());
        setState(RETREAT);
        if (method_37908() instanceof class_3218 server) {
            shatterCrystals(server);
        }
        // Retreating before being beaten applies the undefeated outcome once,
        // only for a moon-summoned Titan.
        if (!outcomeApplied && moonSummoned && method_37908().method_8503() != null) {
            outcomeApplied = true;
            LannelioWorldData data = LannelioWorldData.get(method_37908().method_8503());
            data.corruption().onTitanUndefeated();
            // The world data is changed and then method_80 is called on it immediately, in the
            // same call.
            data.method_80();
        }
        method_5783(ModSounds.TITAN_ROAR.get(), 8.0f, 0.6f);
    }

    private void updateBossBar(class_3218 level) {
        // Distance is measured with each player's own Y, so only horizontal offset decides
        // membership.
        double r2 = GreenMoonRules.BOSSBAR_RANGE * GreenMoonRules.BOSSBAR_RANGE;
        for (class_3222 player : level.method_18456()) {
            boolean near = player.method_5649(method_23317(), player.method_23318(), method_23321()) <= r2;
            if (near && !bossEvent.method_14092().contains(player)) {
                bossEvent.method_14088(player);
            } else if (!near && bossEvent.method_14092().contains(player)) {
                bossEvent.method_14089(player);
            }
        }
        // Iterates over a copy because method_14089 changes the viewer set. Viewers in another
        // level or already removed are dropped here.
        for (class_3222 player : List.copyOf(bossEvent.method_14092())) {
            if (player.method_37908() != level || player.method_31481()) {
                bossEvent.method_14089(player);
            }
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Immune while descending or retreating, except to the tagged damage types.
        if ((state() == DESCEND || state() == RETREAT) && !source.method_48789(class_8103.field_42242)) {
            return false;
        }
        // Sources tagged field_42250 or field_42251 never hurt the Titan, in any state.
        if (source.method_48789(class_8103.field_42250) || source.method_48789(class_8103.field_42251)) {
            return false;
        }
        if (!source.method_48789(class_8103.field_42242)) {
            amount *= GreenMoonRules.damageMultiplier(state() == RECHARGE);
        }
        boolean hurt = super.method_5643(source, amount);
        if (hurt && !method_37908().field_9236) {
            // The hurt sound is pitched 1.0 during RECHARGE and 1.4 otherwise.
            method_5783(ModSounds.TITAN_HURT.get(), 5.0f, state() == RECHARGE ? 1.0f : 1.4f);
        }
        return hurt;
    }

    @Override
    public void method_6078(class_1282 source) {
        // super runs first. Outcome recording is server-only and skipped if a retreat or despawn
        // already set outcomeApplied.
        super.method_6078(source);
        if (!(method_37908() instanceof class_3218 server) || outcomeApplied) {
            return;
        }
        outcomeApplied = true;
        LannelioWorldData data = LannelioWorldData.get(server.method_8503());
        data.corruption().onTitanDefeated();
        data.setTitanDefeatedOnce();
        // The sky rift it came through becomes a portal.
        SkyRift rift = findSkyRift(server);
        if (rift != null) {
            rift.becomePortal(groundY);
        }
        field_6011.method_12778(BEAM_TARGET, -1);
        shatterCrystals(server);
        Fx.shockwave(server, method_19538(), 18.0, 1.2, e -> !(e instanceof Titan));
        Fx.shake(server, method_19538(), 64.0, 5.0f, 40);
    }

    @Nullable
    private SkyRift findSkyRift(class_3218 level) {
        if (skyRift != null && level.method_14190(skyRift) instanceof SkyRift rift) {
            return rift;
        }
        List<SkyRift> rifts = level.method_18467(SkyRift.class,
                method_5829().method_1009(32.0, 96.0, 32.0));
        return rifts.isEmpty() ? null : rifts.get(0);
    }

    private void closeSkyRift(class_3218 level) {
        SkyRift rift = findSkyRift(level);
        // Only an OPEN rift is moved to CLOSING. Rifts in any other state are left unchanged.
        if (rift != null && rift.state() == SkyRift.OPEN) {
            rift.setState(SkyRift.CLOSING);
        }
    }

    @Override
    protected void method_6108() {
        // Counts calls. At 60, on the server and only if not yet removed, it sends entity event 60
        // and removes the entity once.
        field_6213++;
        if (field_6213 >= 60 && !method_37908().field_9236 && !method_31481()) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_5742(class_3222 player) {
        // That player is dropped from the bar here, but updateBossBar may add them back while they
        // are in range.
        super.method_5742(player);
        bossEvent.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // All viewers are cleared before super runs, so no player keeps a bar for a removed Titan.
        bossEvent.method_14094();
        super.method_5650(reason);
    }

    // ---- client-side ambience ----

    private void clientParticles() {
        // A single pixel particle near the eye spawns on about half the client ticks.
        if (field_5974.method_43048(2) == 0) {
            class_243 eye = eyePosition();
            method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(),
                    eye.field_1352 + field_5974.method_43059(),
                    eye.field_1351 + field_5974.method_43059(),
                    eye.field_1350 + field_5974.method_43059(), 0.0, 0.02, 0.0);
        }
        // Pixel trail while descending (falling) or retreating (rising).
        if (state() == DESCEND || state() == RETREAT) {
            // Three trail particles spawn per tick over 20 blocks above the feet. They drift up at
            // 0.2 during RETREAT and down at 0.1 during DESCEND.
            for (int i = 0; i < 3; i++) {
                method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(),
                        method_23322(2.0),
                        method_23318() + field_5974.method_43058() * 20.0,
                        method_23325(2.0), 0.0, state() == RETREAT ? 0.2 : -0.1, 0.0);
            }
        }
    }

    // ---- persistence ----

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("TitanState", state());
        // An unset groundY is not written, so loading finds no key and restores NaN.
        if (!Double.isNaN(groundY)) {
            tag.method_10549("GroundY", groundY);
        }
        tag.method_10556("Outcome", outcomeApplied);
        if (skyRift != null) {
            tag.method_25927("SkyRift", skyRift);
        }
        tag.method_10556("MoonSummoned", moonSummoned);
        class_2499 list = new class_2499();
        for (int[] c : crystals) {
            list.add(new class_2495(c));
        }
        tag.method_10566("Crystals", list);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        int loaded = tag.method_10550("TitanState");
        // AIM and FIRE load as IDLE because the aim lock, beam target and timers are not saved.
        field_6011.method_12778(STATE, loaded == FIRE || loaded == AIM ? IDLE : loaded);
        groundY = tag.method_10545("GroundY") ? tag.method_10574("GroundY") : Double.NaN;
        outcomeApplied = tag.method_10577("Outcome");
        skyRift = tag.method_25928("SkyRift") ? tag.method_25926("SkyRift") : null;
        moonSummoned = tag.method_10577("MoonSummoned");
        crystals.clear();
        // Entries whose length is not 5 are dropped. Each kept array is cloned, so the list shares
        // no array with the tag.
        for (class_2520 raw : tag.method_10554("Crystals", 11)) {
            int[] c = ((class_2495) raw).method_10588();
            if (c.length == 5) {
                crystals.add(c.clone());
            }
        }
        method_5875(true);
    }

    // ---- sounds ----

    @Nullable
    protected class_3414 method_6011(class_1282 source) {
        return null; // the hurt sound is played manually on successful damage
    }

    @Nullable
    protected class_3414 method_6002() {
        return ModSounds.TITAN_DEATH.get();
    }

    protected float method_6107() {
        return 6.0f;
    }

    // ---- animation ----

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller uses a 5-tick transition. The death check comes first so it overrides any
        // state, and the default case covers IDLE and unknown values.
        controllers.add(new AnimationController<>(this, "main", 5, s -> {
            if (method_29504()) {
                return s.setAndContinue(DEATH_A);
            }
            return switch (state()) {
                case DESCEND -> s.setAndContinue(DESCEND_A);
                case AIM -> s.setAndContinue(AIM_A);
                case FIRE -> s.setAndContinue(FIRE_A);
                case RECHARGE -> s.setAndContinue(RECHARGE_A);
                case RETREAT -> s.setAndContinue(RETREAT_A);
                default -> s.setAndContinue(IDLE_A);
            };
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public boolean method_5640(double distance) {
        // The argument is compared with 384 squared, 147456. For example, a value of 300 × 300 =
        // 90000 passes.
        return distance < 384.0 * 384.0; // the thing is huge
    }
}
