/*
 * CheckerMonster is a hostile GeckoLib mob whose behaviour turns on a synced phase value that
 * cycles NORMAL, DECOMPOSING, RECOMPOSING and back. The server runs that cycle in method_6007:
 * once the cooldown is spent and a live target is in range, the mob decomposes for PHASE_TICKS,
 * calls teleportBehind (which probes spots with safeAt), recomposes for PHASE_TICKS, and draws a
 * fresh cooldown. Clients read the same phase to choose particles and the animation. While the
 * phase is not NORMAL, method_5643 and method_6121 refuse most calls. The mob also keeps a name
 * derived from its UUID, which the server briefly swaps for random ones.
 */
package com.lannelio.entity;

import com.lannelio.core.GlitchNames;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;

import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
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
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Checker Monster — melee mob that bursts into data particles on death.
 *
 * <p>It also has a teleport mechanic: when a target is at medium range it
 * "decomposes" and reassembles right behind them.
 */
public class CheckerMonster extends class_1588 implements GeoEntity {

    // --- phase sync --------------------------------------------------------

    public static final int NORMAL = 0;
    /**
     * These values travel through PHASE; the default branch in method_6007 resets any other value
     * to NORMAL.
     */
    public static final int DECOMPOSING = 1;
    public static final int RECOMPOSING = 2;

    /** Length of a decompose / recompose cycle in ticks. */
    public static final int PHASE_TICKS = 20;

    /**
     * Synced integer key that carries the phase to clients, where method_6007 and the animation
     * controller read it.
     */
    private static final class_2940<Integer> PHASE =
            class_2945.method_12791(CheckerMonster.class, class_2943.field_13327);

    /**
     * Counts server ticks since the last setPhase. Neither this nor PHASE is written in
     * method_5652, so a mob saved mid-teleport loads as NORMAL with a zero count.
     */
    private int phaseTicks;
    /**
     * The first teleport can happen no sooner than 100 ticks after creation; a loaded mob takes
     * its saved cooldown instead.
     */
    private int teleportCooldown = 100;

    /** ticks left on a name flicker; when it runs out the stable glitch name is restored */
    private int nameFlicker;

    public CheckerMonster(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 10;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 34.0D)
                .method_26868(class_5134.field_23719, 0.27D)
                .method_26868(class_5134.field_23721, 4.0D)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23718, 0.5D);
    }

    // --- synced data + animation -------------------------------------------

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // The super call runs first so the parent's keys are defined, and PHASE starts at NORMAL
        // for every new or loaded mob.
        builder.method_56912(PHASE, NORMAL);
    }

    public int phase() {
        return field_6011.method_12789(PHASE);
    }

    /**
     * Resetting phaseTicks here means each phase times its own PHASE_TICKS from the moment it
     * starts.
     */
    private void setPhase(int phase) {
        field_6011.method_12778(PHASE, phase);
        phaseTicks = 0;
    }

    // --- goals --------------------------------------------------------------

    protected void method_5959() {
        // The movement goals stay registered during teleports; in the other phases method_6007
        // calls method_5942().method_6340() on every tick instead.
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.1D, false));
        field_6201.method_6277(5, new class_1394(this, 0.8D));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 12.0F));
        field_6201.method_6277(7, new class_1376(this));

        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    /**
     * Writes a name only when method_16914 is false, so an existing name, including a flicker
     * name, is left alone. It is called on spawn and every 40 server ticks.
     */
    public void ensureGlitchName() {
        if (method_16914()) {
            return;
        }
        restoreGlitchName();
    }

    /** Sets the name to a glitch name derived from this mob's UUID. */
    private void restoreGlitchName() {
        // XOR of the UUID halves gives a fixed seed, so one mob gets the same name after every
        // reload; for example, halves 5 and 3 give seed 6.
        long seed = method_5667().getMostSignificantBits() ^ method_5667().getLeastSignificantBits();
        method_5665(class_2561.method_43470(GlitchNames.generate(seed))
                .method_27692(class_124.field_1064));
        method_5880(true);
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, @Nullable class_1315 data) {
        // The name is set after the super call so it lands on the fully initialised mob, and the
        // parent's result is passed through unchanged.
        class_1315 result = super.method_5943(level, difficulty, reason, data);
        ensureGlitchName();
        return result;
    }

    // --- ticking ------------------------------------------------------------

    @Override
    public void method_6007() {
        super.method_6007();

        // The client side only spawns particles and returns, so the name and phase logic below
        // runs on the server alone.
        if (method_37908().field_9236) {
            // method_43048(2) yields 0 or 1, so while decomposing a data cube appears on about
            // half the ticks.
            if (phase() == DECOMPOSING && field_5974.method_43048(2) == 0) {
                method_37908().method_8406(ModParticles.DATA_CUBE.get(),
                        method_23322(0.6),
                        method_23319(),
                        method_23325(0.6),
                        field_5974.method_43059() * 0.04, 0.08, field_5974.method_43059() * 0.04);
            }
            // sparse glitch pixels while idle, denser while teleporting
            if (phase() != NORMAL || field_5974.method_43048(14) == 0) {
                // A NORMAL tick spawns one pixel, and only when the 1-in-14 roll hits; the other
                // phases spawn three on every tick.
                int n = phase() == NORMAL ? 1 : 3;
                for (int i = 0; i < n; i++) {
                    method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(),
                            method_23322(0.8),
                            method_23319(),
                            method_23325(0.8),
                            field_5974.method_43059() * 0.05, 0.03, field_5974.method_43059() * 0.05);
                }
            }
            return;
        }

        // server side — keep the glitch name, occasionally flicker it,
        // and let the phase machine run
        if (field_6012 % 40 == 0) {
            // Re-applies the UUID name every 40 ticks in case it has been cleared.
            ensureGlitchName();
        }

        // This branch counts down a running flicker. When it reaches zero, the name must be
        // cleared first, because ensureGlitchName skips mobs that still have a name.
        if (nameFlicker > 0 && --nameFlicker == 0) {
            method_5665(null); // restore the stable glitch name
            ensureGlitchName();
        } else if (nameFlicker == 0 && field_5974.method_43048(90) == 0) {
            // corrupt: briefly swap in a random glitch name in a random color
            method_5665(class_2561.method_43470(GlitchNames.generate(field_5974.method_43055()))
                    .method_27692(field_5974.method_43056()
                            ? class_124.field_1076 : class_124.field_1079));
            // Gives 3 to 7 ticks, because method_43048(5) adds 0 to 4. No new flicker can start
            // until this reaches zero, because of the else-if above.
            nameFlicker = 3 + field_5974.method_43048(5);
        }

        // The count rises before the switch, so the first tick after setPhase reads 1 and a phase
        // ends on its 20th tick.
        phaseTicks++;
        switch (phase()) {
            case NORMAL -> {
                class_1309 target = method_5968();
                // While the cooldown runs, the method returns early, so the range check waits
                // until it is zero. A new mob waits 100 ticks.
                if (teleportCooldown > 0) {
                    teleportCooldown--;
                    return;
                }
                // The value of method_5739(target) must lie strictly between 3 and 24; at exactly
                // 3 or 24 no teleport starts.
                if (target != null && target.method_5805()
                        && method_5739(target) > 3.0
                        && method_5739(target) < 24.0) {
                    setPhase(DECOMPOSING);
                    method_5942().method_6340();
                    method_37908().method_8396(null, method_24515(), ModSounds.CHECKER_TELEPORT.get(),
                            class_3419.field_15251, 1.0F, 0.8F);
                }
            }
            case DECOMPOSING -> {
                method_5942().method_6340();
                // Keeps only the vertical part of method_18798 and zeroes both horizontal parts.
                method_18800(0, method_18798().field_1351, 0);
                // The mob moves to RECOMPOSING even when the target is gone or teleportBehind
                // finds no spot, so the cycle always finishes.
                if (phaseTicks >= PHASE_TICKS) {
                    class_1309 target = method_5968();
                    if (target != null) {
                        teleportBehind(target);
                    }
                    setPhase(RECOMPOSING);
                }
            }
            case RECOMPOSING -> {
                method_5942().method_6340();
                if (phaseTicks >= PHASE_TICKS) {
                    setPhase(NORMAL);
                    // A cooldown is drawn only here; the default branch resets the phase without
                    // one.
                    teleportCooldown = nextTeleportCooldown();
                }
            }
            default -> setPhase(NORMAL);
        }
    }

    @Override
    protected void method_6108() {
        // OriginalError instances skip the burst below and use the superclass handling.
        if (this instanceof OriginalError) {
            // vanilla death handling
            super.method_6108();
            return;
        }
        // on death, the body bursts into data cubes and is removed shortly after
        this.field_6213++;
        if (method_37908() instanceof class_3218 serverLevel) {
            if (field_6213 == 1) {
                serverLevel.method_14199(ModParticles.DATA_CUBE.get(), method_23317(),
                        method_23318() + method_17682() * 0.5, method_23321(), 80,
                        method_17681() * 0.4, method_17682() * 0.35, method_17681() * 0.4, 0.3);
                serverLevel.method_14199(ModParticles.GLITCH_PIXEL.get(), method_23317(),
                        method_23318() + method_17682() * 0.5, method_23321(), 40,
                        method_17681() * 0.4, method_17682() * 0.4, method_17681() * 0.4, 0.15);
            }
            if (field_6213 >= 8 && !method_31481()) {
                serverLevel.method_14199(ModParticles.DATA_CUBE.get(), method_23317(),
                        method_23318() + method_17682() * 0.5, method_23321(), 25,
                        method_17681() * 0.3, method_17682() * 0.3, method_17681() * 0.3, 0.12);
                serverLevel.method_8421(this, (byte) 60);
                this.method_5650(class_1297.class_5529.field_26998);
            }
        }
    }

    // --- teleport -----------------------------------------------------------

    protected int nextTeleportCooldown() {
        // Draws from 120 and 200. Subclasses can override this to change the gap between
        // teleports.
        return class_3532.method_15395(field_5974, 120, 200);
    }

    protected void teleportBehind(class_1309 target) {
        // Drops the vertical part of the target's method_5720. If what remains is nearly zero
        // (squared length under 1.0E-4), (0, 0, 1) is used instead so it can be normalised.
        class_243 behind = target.method_5720().method_18805(1, 0, 1);
        if (behind.method_1027() < 1.0E-4) {
            behind = new class_243(0, 0, 1);
        }
        // Normalising and scaling by -2 gives a vector of length 2 pointing away from the target's
        // facing. A target facing (0,0,1) gives (0,0,-2), so the dist factors 1.0, 0.75, 1.5 and
        // 0.5 try 2, 1.5, 3 and 1 blocks behind.
        behind = behind.method_1029().method_1021(-2.0);

        // try a few candidate spots behind the target
        for (double dist : new double[]{1.0, 0.75, 1.5, 0.5}) {
            class_2338 base = class_2338.method_49637(
                    target.method_23317() + behind.field_1352 * dist,
                    target.method_23318(),
                    target.method_23321() + behind.field_1350 * dist);
            // Each distance tries the same height first, then 1 up, 1 down, 2 up and 2 down. The
            // first safe spot of up to 20 wins; if none passes, the mob stays where it was.
            for (int dy : new int[]{0, 1, -1, 2, -2}) {
                class_2338 candidate = base.method_10086(dy);
                if (safeAt(candidate)) {
                    class_243 departure = method_19538();
                    // Adding 0.5 centres the mob on the block's x and z.
                    this.method_5859(candidate.method_10263() + 0.5, candidate.method_10264(),
                            candidate.method_10260() + 0.5);
                    this.method_5988().method_35111(target);
                    // a trail of glitch pixels where it was, and where it landed
                    if (method_37908() instanceof class_3218 serverLevel) {
                        // The departure point was captured before the move, so the first burst
                        // marks the old spot and the second the new one.
                        serverLevel.method_14199(ModParticles.GLITCH_PIXEL.get(), departure.field_1352,
                                departure.field_1351 + 1.3, departure.field_1350, 30, 0.3, 0.8, 0.3, 0.05);
                        serverLevel.method_14199(ModParticles.GLITCH_PIXEL.get(), method_23317(),
                                method_23318() + 1.3, method_23321(), 30, 0.3, 0.8, 0.3, 0.05);
                    }
                    method_37908().method_8396(null, method_24515(), ModSounds.CHECKER_TELEPORT.get(),
                            class_3419.field_15251, 1.0F, 1.2F);
                    return;
                }
            }
        }
    }

    protected boolean safeAt(class_2338 pos) {
        class_1937 level = method_37908();
        // A spot fails if method_8477 is false for it, or if method_31606 holds at the spot or two
        // blocks up.
        if (!level.method_8477(pos) || level.method_31606(pos) || level.method_31606(pos.method_10086(2))) {
            return false;
        }
        // The block below must pass method_26206 on its field_11036 face.
        if (!level.method_8320(pos.method_10074()).method_26206(level, pos.method_10074(), class_2350.field_11036)) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            class_2680 state = level.method_8320(pos.method_10086(i));
            // All three blocks from pos to pos+2 need an empty shape and an empty fluid state.
            if (!state.method_26220(level, pos.method_10086(i)).method_1110() || !state.method_26227().method_15769()) {
                return false;
            }
        }
        // A last check uses this mob's box from method_18376, moved to pos, so a spot that passed
        // the block checks can still fail here.
        return level.method_8587(this, method_18377(method_18376()).method_30757(class_243.method_24955(pos)));
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // ignores most damage while mid-teleport
        if (phase() != NORMAL && !source.method_48789(class_8103.field_42242)) {
            return false;
        }
        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // No attacks land while teleporting. A landed hit fires the one-shot animation on the
        // "attack" controller.
        if (phase() != NORMAL) {
            return false;
        }
        boolean hit = super.method_6121(target);
        if (hit) {
            triggerAnim("attack", "attack");
        }
        return hit;
    }

    // --- nbt / sounds -------------------------------------------------------

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only the cooldown is saved, so a reloaded mob keeps its wait but restarts in NORMAL.
        tag.method_10569("TeleportCooldown", teleportCooldown);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        teleportCooldown = tag.method_10550("TeleportCooldown");
    }

    public int method_5970() {
        return 200;
    }

    protected class_3414 method_5994() {
        return ModSounds.CHECKER_AMBIENT.get();
    }

    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.CHECKER_HURT.get();
    }

    protected class_3414 method_6002() {
        return ModSounds.CHECKER_DEATH.get();
    }

    // --- geckolib animation -------------------------------------------------

    private static final String P = "animation.lannelio.checker_monster.";
    /**
     * All animation names share the P prefix. Idle and walk loop, attack and recompose play once,
     * and decompose and death hold their last frame.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop(P + "idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop(P + "walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay(P + "attack");
    private static final RawAnimation DECOMPOSE = RawAnimation.begin().thenPlayAndHold(P + "decompose");
    private static final RawAnimation RECOMPOSE = RawAnimation.begin().thenPlay(P + "recompose");
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold(P + "death");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Death takes priority over the phase; in NORMAL, state.isMoving chooses between walk and
        // idle. The 3 is the transition length in ticks.
        controllers.add(new AnimationController<>(this, "main", 3, state -> {
            if (method_29504()) {
                return state.setAndContinue(DEATH);
            }
            return switch (phase()) {
                case DECOMPOSING -> state.setAndContinue(DECOMPOSE);
                case RECOMPOSING -> state.setAndContinue(RECOMPOSE);
                default -> state.setAndContinue(state.isMoving() ? WALK : IDLE);
            };
        }));
        // This controller returns STOP and so plays nothing unless triggerAnim("attack", "attack")
        // starts ATTACK from method_6121.
        controllers.add(new AnimationController<>(this, "attack", 0, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK));
    }

    /**
     * Returns the single cache that was created for this instance when it was constructed.
     */
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
