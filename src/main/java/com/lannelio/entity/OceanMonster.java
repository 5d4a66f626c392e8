/*
 * Defines a GeckoLib-animated monster whose successful melee hits can start a grab. method_6121
 * stores the victim's UUID and sets the synced GRABBING flag. The server half of method_6007 then
 * calls tickGrab every tick. tickGrab re-resolves the victim, asks GrabRules whether to let go,
 * and otherwise drags the victim toward the mouth and deals 1 damage every 20 ticks. release
 * resets all grab state and starts a 60-tick cooldown. method_5643 only records hits taken during
 * a grab, and GrabRules reads that record on the next tick; on clients the flag drives the GRAB
 * animation and denser particles.
 */
package com.lannelio.entity;

import com.lannelio.core.GrabRules;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1332;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1378;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1412;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5757;
import net.minecraft.class_7;
import net.minecraft.class_8111;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Aquatic monster that swims through the water and grabs swimming targets with its
 * jaws. Out of water it barely moves.
 *
 * Grabbing: a victim is pulled toward the mouth and damaged every second; being struck
 * by a living attacker is reported to {@link GrabRules}, which decides when to let go.
 */
public class OceanMonster extends class_1588 implements GeoEntity {
    /**
     * Every key is this prefix plus a name, e.g. P + "idle" gives
     * "animation.lannelio.ocean_monster.idle".
     */
    private static final String P = "animation.lannelio.ocean_monster.";
    /**
     * IDLE, SWIM and GRAB loop, ATTACK plays once, and DEATH plays once and holds its last frame.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop(P + "idle");
    private static final RawAnimation SWIM = RawAnimation.begin().thenLoop(P + "swim");
    private static final RawAnimation GRAB = RawAnimation.begin().thenLoop(P + "grab");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay(P + "attack");
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold(P + "death");

    /**
     * This synced flag is the only grab state clients see, while victim and the counters are
     * advanced only in the server branch of method_6007.
     */
    private static final class_2940<Boolean> GRABBING =
            class_2945.method_12791(OceanMonster.class, class_2943.field_13323);

    /**
     * Returned by getAnimatableInstanceCache for GeckoLib to store this entity's animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Held as a UUID and looked up again every tick in tickGrab, so a victim that is removed or
     * lost simply fails the validity check.
     */
    @Nullable private UUID victim;
    /**
     * Counts ticks since the grab began, is reset to 0 on start and release, and sets the 20-tick
     * damage rhythm.
     */
    private int grabTicks;
    /**
     * Set by method_5643 and handed to GrabRules; it is cleared only when a grab starts or ends.
     */
    private boolean hurtDuringGrab;
    /**
     * Counts down by one per server tick, so after release (60) no new grab can start for 60
     * ticks.
     */
    private int grabCooldown;

    public OceanMonster(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 8;
        // Smooth swimming movement and look control.
        this.field_6207 = new class_5757(this, 85, 10, 0.1f, 0.5f, false);
        this.field_6206 = new class_1332(this, 10);
        this.method_5941(class_7.field_18, 0.0f);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23719, 1.1)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23717, 32.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Registered after super so the parent's tracked entries exist too; a new monster starts
        // not grabbing.
        builder.method_56912(GRABBING, false);
    }

    @Override
    protected void method_5959() {
        // The last target argument filters candidate players with method_5799, the same check
        // method_6121 applies before a grab.
        field_6201.method_6277(2, new class_1366(this, 1.3, true));
        field_6201.method_6277(5, new class_1378(this, 1.0, 10));
        field_6201.method_6277(7, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10,
                true, false, class_1297::method_5799));
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        return new class_1412(this, level);
    }

    @Override
    public boolean method_5675() {
        return false;
    }

    @Override
    public void method_6091(class_243 input) {
        if (method_6034() && method_5799()) {
            method_5724(method_6029() * 0.1f, input);
            method_5784(class_1313.field_6308, method_18798());
            method_18799(method_18798().method_1021(0.9));
        } else {
            // Out of water it barely moves.
            super.method_6091(input.method_1021(0.15));
        }
    }

    /**
     * Reads the synced flag, so it gives the same answer on client and server.
     */
    public boolean isGrabbing() {
        return field_6011.method_12789(GRABBING);
    }

    // --- Combat & grabbing ---

    @Override
    public boolean method_6121(class_1297 target) {
        // The attack animation is triggered on every hit, but a grab needs the extra checks below,
        // and a failed hit changes nothing.
        boolean hit = super.method_6121(target);
        if (hit) {
            triggerAnim("attack", "attack");
            // A grab starts only with no grab active, the cooldown at 0 or less, a class_1309
            // target, and method_5799 true for both target and monster.
            if (!isGrabbing() && grabCooldown <= 0 && target instanceof class_1309 living
                    && living.method_5799() && method_5799()) {
                victim = living.method_5667();
                // Clearing the counters here keeps values left from an earlier grab from
                // shortening or ending this one.
                grabTicks = 0;
                hurtDuringGrab = false;
                field_6011.method_12778(GRABBING, true);
                // Pitch is 0.9 plus up to 0.2 from field_5974.
                method_5783(ModSounds.OCEAN_GRAB.get(), 1.2f, 0.9f + field_5974.method_43057() * 0.2f);
            }
        }
        return hit;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Only a hit whose method_5529 is a class_1309 and whose source lacks the excluded type is
        // recorded; damage still passes to super unchanged.
        if (isGrabbing() && source.method_5529() instanceof class_1309
                && !source.method_49708(class_8111.field_42330)) {
            hurtDuringGrab = true; // struck back while holding a victim
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (method_37908().field_9236) {
            // On the client a particle appears with chance 1 in 2 while grabbing and 1 in 10
            // otherwise; the early return keeps all grab logic server-side.
            if (field_5974.method_43048(isGrabbing() ? 2 : 10) == 0) {
                method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(), method_23322(0.8),
                        method_23319(), method_23325(0.8), 0.0, 0.02, 0.0);
            }
            return;
        }
        // The cooldown is decremented before the grab tick, so the 60 set by release reaches 0
        // after 60 ticks.
        if (grabCooldown > 0) grabCooldown--;
        if (isGrabbing()) tickGrab();
    }

    private void tickGrab() {
        // Looks in the current level first and falls back to the server level's UUID lookup; a
        // null victim leaves victimEntity null, and valid becomes false.
        class_1297 victimEntity = victim == null ? null : method_37908().method_18470(victim);
        if (victimEntity == null && victim != null && method_37908() instanceof class_3218 serverLevel) {
            victimEntity = serverLevel.method_14190(victim);
        }
        // Validity needs a live class_1309 in the same level with method_5799 true, method_5858
        // under 36.0, and not a player for whom method_7337 or method_7325 holds.
        boolean valid = victimEntity instanceof class_1309 living
                && living.method_5805() && living.method_37908() == method_37908() && living.method_5799()
                && method_5858(living) < 36.0
                && !(living instanceof class_1657 player && (player.method_7337() || player.method_7325()));

        // Incremented before GrabRules is asked, so the first call sees 1 and damage falls on
        // ticks 20, 40, and so on.
        grabTicks++;
        if (GrabRules.shouldRelease(grabTicks, GrabRules.OCEAN_GRAB_TICKS, hurtDuringGrab, method_5805(), valid)) {
            release();
            return;
        }

        class_1309 captive = (class_1309) victimEntity;
        // Pull the victim toward the mouth and down.
        class_243 mouth = method_19538().method_1019(method_5720().method_1021(method_17681() * 0.9))
                .method_1031(0, 0.1, 0);
        // The victim's velocity is set to 35% of the gap, with upward pull dropped and 0.12 added
        // downward; a gap of (2, 1, 0) gives (0.7, -0.12, 0).
        class_243 pull = mouth.method_1020(captive.method_19538()).method_1021(0.35);
        captive.method_18800(pull.field_1352, Math.min(pull.field_1351, 0.0) - 0.12, pull.field_1350);
        captive.field_6037 = true;
        // Hold the monster nearly still and sink it a little while it holds on.
        method_18799(method_18798().method_18805(0.5, 0.0, 0.5).method_1031(0, -0.1, 0));
        if (grabTicks % 20 == 0) {
            // Deals 1.0 damage from a source built from this monster.
            captive.method_5643(method_48923().method_48812(this), 1.0f);
        }
    }

    /**
     * Called from tickGrab and method_5650; it also starts the 60-tick cooldown before another
     * grab.
     */
    private void release() {
        victim = null;
        grabTicks = 0;
        hurtDuringGrab = false;
        grabCooldown = 60;
        field_6011.method_12778(GRABBING, false);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Runs before super so the GRABBING flag and victim are cleared as the monster is removed.
        release();
        super.method_5650(reason);
    }

    @Override
    public int method_5970() {
        return 220;
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.OCEAN_AMBIENT.get();
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.OCEAN_HURT.get();
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.OCEAN_DEATH.get();
    }

    // --- Animation ---

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checks run in priority order: death, then grab, then SWIM when moving or when
        // method_1027 of velocity exceeds 1.0E-3, else IDLE; changes blend over 4 ticks.
        controllers.add(new AnimationController<>(this, "main", 4, state -> {
            if (method_29504()) return state.setAndContinue(DEATH);
            if (isGrabbing()) return state.setAndContinue(GRAB);
            return state.setAndContinue(state.isMoving() || method_18798().method_1027() > 1.0E-3
                    ? SWIM : IDLE);
        }));
        // This controller returns STOP by default, so ATTACK plays only when method_6121 calls
        // triggerAnim("attack", "attack").
        controllers.add(new AnimationController<>(this, "attack", 0, s -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
