/*
 * Implements a small hostile GeckoLib-animated mob that chases players and bites them with the
 * Glitched effect. For its first SPAWN_TICKS ticks of age it plays a spawn animation, emits
 * particles every client tick, and has the age check below report false. A "main" controller picks
 * death, spawn, move or idle from state on each frame. A separate "attack" controller stays
 * stopped until a successful bite triggers its animation.
 */
package com.lannelio.entity;

import com.lannelio.effect.GlitchedEffect;
import com.lannelio.registry.ModEffects;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.Guide;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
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
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Glitch Serpent: hostile mob that plays a spawn animation first and
 * inflicts Glitched with its bite.
 */
public class GlitchSerpent extends class_1588 implements GeoEntity {

    /**
     * Prefix shared by every animation name below; the strings must match the animation names in
     * the model's animation file.
     */
    private static final String P = "animation.lannelio.glitch_serpent.";
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop(P + "idle");
    private static final RawAnimation MOVE = RawAnimation.begin().thenLoop(P + "move");
    /**
     * Plays the spawn clip once, then loops idle, so the spawn-window animation settles into idle
     * on its own.
     */
    private static final RawAnimation SPAWN = RawAnimation.begin().thenPlay(P + "spawn").thenLoop(P + "idle");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay(P + "attack");
    /**
     * Holds the last death frame instead of looping, so the body stays in its final pose.
     */
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold(P + "death");

    /**
     * Length of the spawn phase in ticks of entity age, used by the particle rate, the age check
     * and the animation choice.
     */
    public static final int SPAWN_TICKS = 24;

    /**
     * GeckoLib per-entity animation state, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GlitchSerpent(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 5;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23719, 0.22)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23717, 24.0)
                .method_26868(class_5134.field_47761, 1.0);
    }

    /**
     * Lower priority numbers win when goals compete: the priority-0 goal comes before the melee
     * attack at 2, wandering at 5 and looking at players at 6 or around at 7. On the target side
     * the priority-1 goal outranks player targeting at 2.
     */
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(5, new class_1394(this, 0.8));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(7, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Effects, sound and the attack animation follow only when the parent attack reports a
        // hit; the same result is returned unchanged.
        boolean hit = super.method_6121(target);
        if (hit) {
            // Fires the triggerable "attack" animation on the "attack" controller, which otherwise
            // always returns STOP.
            triggerAnim("attack", "attack");
            // Pitch is 0.9 plus a random 0–0.2, so each bite sounds between 0.9 and 1.1.
            method_5783(ModSounds.SERPENT_BITE.get(), 1.0f, 0.9f + field_5974.method_43057() * 0.2f);
            if (target instanceof class_1309 living) {
                // Inflict Glitched on the victim.
                living.method_37222(new class_1293(ModEffects.glitched(), GlitchedEffect.DURATION_TICKS, 0), this);
                // Guide progress and hints need a server player, so other living targets only
                // receive the effect.
                if (living instanceof class_3222 sp) {
                    Guide.award(sp, "glitched");
                    Guide.hint(sp, Guide.Hint.GLITCHED);
                }
            }
        }
        return hit;
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // During the spawn window nextInt(1) is always 0, so a particle spawns every client tick;
        // afterwards nextInt(12) gives about a 1 in 12 chance per tick.
        if (method_37908().field_9236 && field_5974.method_43048(field_6012 < SPAWN_TICKS ? 1 : 12) == 0) {
            method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(),
                    method_23322(0.8), method_23318() + field_5974.method_43058() * 0.6, method_23325(0.8), 0, 0.02, 0);
        }
    }

    @Override
    public boolean method_5810() {
        // Ages 0 through 24 fail the strict > check, so this stays false for the first 25 ticks
        // before deferring to the parent.
        return field_6012 > SPAWN_TICKS && super.method_5810();
    }

    public int method_5970() {
        return 180;
    }

    protected class_3414 method_5994() {
        return ModSounds.SERPENT_AMBIENT.get();
    }

    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.SERPENT_HURT.get();
    }

    protected class_3414 method_6002() {
        return ModSounds.SERPENT_DEATH.get();
    }

    /**
     * The empty body replaces the inherited handling for this position and block state with
     * nothing.
     */
    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checks run in order with a 4-tick blend between animations: death wins over everything,
        // then the spawn window by age, then move or idle depending on whether the entity is
        // moving.
        controllers.add(new AnimationController<>(this, "main", 4, state -> {
            if (method_29504()) return state.setAndContinue(DEATH);
            if (field_6012 < SPAWN_TICKS) return state.setAndContinue(SPAWN);
            return state.setAndContinue(state.isMoving() ? MOVE : IDLE);
        }));
        // With zero transition time and a constant STOP, this controller plays only when ATTACK is
        // triggered by name.
        controllers.add(new AnimationController<>(this, "attack", 0, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
