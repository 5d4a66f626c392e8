/*
 * Runs a stationary ambush mob whose phase lives in a synced tracked integer, so the server makes
 * every decision and clients only animate and add particles from it. Each server tick snaps it to
 * its block center, advances stateTicks and cooldown, and steps a three-state machine. While
 * disguised it scans the space just above its block for prey; a bite records the victim by uuid
 * and weak reference and puts a hold modifier on two of the victim's attributes; each held tick
 * asks GrabRules whether to let go. Releasing strips those modifiers and moves to closing, which
 * returns to disguise after 12 ticks with a 40-tick cooldown. Removal also frees the victim and,
 * for a planted monster, puts grass back and notifies its home rift.
 */
package com.lannelio.entity;

import com.lannelio.Lannelio;
import com.lannelio.block.GlitchRiftBlockEntity;
import com.lannelio.core.GrabRules;
import com.lannelio.item.TruthGoggles;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;

import java.lang.ref.WeakReference;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A monster disguised as a grass block. Living prey that steps on top of it is bitten and
 * held ({@link #BITING}): dragged toward it and chewed until the hold ends. It then closes
 * ({@link #CLOSING}) and returns to its disguise ({@link #DISGUISED}).
 */
public class GrassMonster extends class_1588 implements GeoEntity {

    /**
     * Values stored in the tracked STATE; any other value is sent back to DISGUISED by the default
     * branch of the tick switch.
     */
    public static final int DISGUISED = 0;
    public static final int BITING = 1;
    public static final int CLOSING = 2;

    private static final String P = "animation.lannelio.grass_monster.";
    private static final RawAnimation DISGUISED_ANIM = RawAnimation.begin().thenLoop(P + "disguised");
    /**
     * Reveal and bite each play once, then hold loops for as long as the state stays BITING.
     */
    private static final RawAnimation BITE = RawAnimation.begin()
            .thenPlay(P + "reveal")
            .thenPlay(P + "bite")
            .thenLoop(P + "hold");
    private static final RawAnimation CLOSE = RawAnimation.begin()
            .thenPlay(P + "close")
            .thenLoop(P + "disguised");

    /**
     * Synced to clients so the animation controller and the client-side particles follow the
     * server's phase.
     */
    private static final class_2940<Integer> STATE =
            class_2945.method_12791(GrassMonster.class, class_2943.field_13327);

    /**
     * One id shared by both hold modifiers, so removing by this id undoes exactly what startBite
     * added.
     */
    private static final class_2960 HOLD_ID = Lannelio.id("grass_monster_hold");

    /**
     * Limit handed to GrabRules.shouldRelease together with the hold's elapsed ticks; how the two
     * are compared is decided there.
     */
    private static final int GIVE_UP_TICKS = 40;  // ~2 s
    /**
     * Ticks spent in CLOSING before returning to DISGUISED, counted from the reset in setState.
     */
    private static final int CLOSE_TICKS = 12;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /** The gripped victim, by uuid. */
    @Nullable private UUID victim;
    /** The same victim, weakly held; preferred when releasing the hold. */
    @Nullable private WeakReference<class_1309> held;
    private boolean planted;
    @Nullable private class_2338 homeRift;
    /**
     * Server-only, zeroed by setState and raised once per server tick before the switch, so the
     * first tick spent in a new state sees 1.
     */
    private int stateTicks;
    /**
     * Server-only; stepping bites are blocked while it is above zero. It is set to 40 when closing
     * ends and is saved with the entity.
     */
    private int cooldown;
    /** True if a living attacker struck the monster while it held a victim. */
    private boolean hurtDuringHold;

    public GrassMonster(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 6;
        this.method_5875(true);
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 25.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23721, 3.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(STATE, DISGUISED);
    }

    public int state() {
        return this.field_6011.method_12789(STATE);
    }

    /**
     * Resetting stateTicks here restarts every phase timer on each transition, so callers never
     * reset it themselves.
     */
    private void setState(int state) {
        this.field_6011.method_12778(STATE, state);
        this.stateTicks = 0;
    }

    /** True unless it is still disguised and the player wears no Truth Goggles. */
    public boolean isRevealedTo(class_1657 player) {
        return this.state() != DISGUISED || TruthGoggles.wears(player);
    }

    @Override
    protected void method_5959() {
        // Deliberate no-op — no goals; it never moves, it waits.
    }

    @Override public boolean method_5947() { return true; }
    @Override public boolean method_5810() { return false; }
    @Override public boolean method_30948() { return this.method_5805(); }
    @Override public void method_5697(class_1297 entity) {}
    @Override public void method_6005(double strength, double x, double z) {}

    @Override
    public void method_5773() {
        // Hold perfectly still on its one block: no drift, no turning.
        class_2338 pos = this.method_24515();
        // Snapped to the block center with zero velocity and yaw before the parent tick runs, so
        // whatever moved it last tick is undone each tick.
        this.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        this.method_18799(class_243.field_1353);
        this.method_36456(0.0F);
        this.field_6283 = 0.0F;
        this.field_6241 = 0.0F;
        super.method_5773();

        // Clients only draw particles, about one tick in three while biting (nextInt(3) == 0);
        // timers, prey search and the hold all stay on the server.
        if (this.method_37908().field_9236) {
            if (this.state() == BITING && this.field_5974.method_43048(3) == 0) {
                this.method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(),
                        this.method_23322(0.9), this.method_23318() + 1.0,
                        this.method_23325(0.9), 0, 0.05, 0);
            }
            return;
        }

        this.stateTicks++;
        if (this.cooldown > 0) {
            this.cooldown--;
        }

        switch (this.state()) {
            case DISGUISED -> {
                // Only stepping prey is gated by cooldown; a close hit in method_5643 can start a
                // bite even while cooldown is running.
                if (this.cooldown <= 0) {
                    class_1309 prey = this.findStepping();
                    if (prey != null) {
                        this.startBite(prey);
                    }
                }
            }
            case BITING -> this.tickHold();
            case CLOSING -> {
                if (this.stateTicks >= CLOSE_TICKS) {
                    this.setState(DISGUISED);
                    this.cooldown = 40;
                }
            }
            default -> this.setState(DISGUISED);
        }
    }

    /** The first prey standing on top of us. */
    @Nullable
    private class_1309 findStepping() {
        // The box covers the block's footprint (center ±0.5, since the tick keeps it centered)
        // from 0.9 to 1.3 above its base. The loop then keeps only feet at least 0.95 up, so an
        // entity beside the block is skipped. The first match in the returned order wins.
        class_238 top = new class_238(this.method_23317() - 0.5, this.method_23318() + 0.9, this.method_23321() - 0.5,
                this.method_23317() + 0.5, this.method_23318() + 1.3, this.method_23321() + 0.5);
        for (class_1309 entity : this.method_37908().method_8390(class_1309.class, top, this::isPrey)) {
            if (entity.method_23318() >= this.method_23318() + 0.95) {
                return entity;
            }
        }
        return null;
    }

    private boolean isPrey(class_1309 entity) {
        // Excludes itself, dead entities and any other GrassMonster. Players count unless
        // spectating; anything else counts only if it is one of the two types tested on the last
        // line.
        if (entity == this || !entity.method_5805() || entity instanceof GrassMonster) {
            return false;
        }
        if (entity instanceof class_1657 player) {
            return !player.method_7325();
        }
        return entity instanceof class_1429 || entity instanceof class_1646;
    }

    /** Marks this monster as planted by the rift at the given position. */
    public void markPlanted(class_2338 rift) {
        this.planted = true;
        // Stored as an immutable copy, so later changes to the caller's position object cannot
        // move the home.
        this.homeRift = rift.method_10062();
    }

    private void startBite(class_1309 prey) {
        // Both references are set before entering BITING: tickHold uses the uuid to look the
        // victim up each tick, and releaseHold prefers the weak reference.
        this.victim = prey.method_5667();
        this.held = new WeakReference<>(prey);
        this.hurtDuringHold = false;
        this.setState(BITING);
        this.method_5783(ModSounds.GRASS_REVEAL.get(), 1.0F, 1.0F);
        this.method_5783(ModSounds.GRASS_CHOMP.get(), 1.2F, 0.9F + this.field_5974.method_43057() * 0.2F);
        // Creative players still trigger the state change and sounds, but get no attack and no
        // hold modifiers; tickHold then lets them go after 20 ticks.
        if (!(prey instanceof class_1657 player && player.method_7337())) {
            this.method_6121(prey);
            holdModifiers(prey, true);
        }
    }

    /** One tick of the grip — drag, chew, and the release decision from GrabRules. */
    private void tickHold() {
        class_1309 prey = this.currentVictim();
        boolean creative = prey instanceof class_1657 player && player.method_7337();
        // Unreachable means no victim, a dead one, one in another level, a squared distance of 4.0
        // or more (2 blocks), a spectator, or a creative player past 20 ticks. For example, a
        // victim 2.1 blocks away gives 4.41 and counts as unreachable.
        boolean preyReachable = prey != null && prey.method_5805()
                && prey.method_37908() == this.method_37908()
                && this.method_5858(prey) < 4.0
                && !(prey instanceof class_1657 player && player.method_7325())
                && (!creative || this.stateTicks <= 20);
        boolean give = GrabRules.shouldRelease(this.stateTicks, GIVE_UP_TICKS,
                this.hurtDuringHold, this.method_5805(), preyReachable);
        if (give) {
            this.releaseHold();
            this.setState(CLOSING);
            return;
        }
        if (creative) {
            return;  // no drag, no damage
        }
        // Drag the victim toward the trap, and chew on them once a second.
        class_243 anchor = new class_243(this.method_23317(), this.method_23318() + 1.0, this.method_23321());
        // Half the offset to a point one block above its base. A victim at anchor + (1, 0.4, 0)
        // gets (-0.5, -0.2, 0); the vertical part is capped at 0, so a victim below the anchor is
        // never lifted.
        class_243 pull = anchor.method_1020(prey.method_19538()).method_1021(0.5);
        prey.method_18800(pull.field_1352, Math.min(0.0, pull.field_1351), pull.field_1350);
        // Flags the new velocity to be sent to the client; without it the pull would not reach a
        // player's client-side movement.
        prey.field_6037 = true;
        // stateTicks reads 1 on the first held tick, so chews land at ticks 20, 40, 60 and so on
        // while the hold lasts.
        if (this.stateTicks % 20 == 0) {
            this.method_5783(ModSounds.GRASS_CHOMP.get(), 1.0F, 0.8F + this.field_5974.method_43057() * 0.3F);
            prey.method_5643(this.method_48923().method_48812(this), 1.0F);
        }
    }

    @Nullable
    private class_1309 currentVictim() {
        // The lookup needs a server level; with no victim, on a client, or when the uuid resolves
        // to a non-living entity, the result is null.
        if (this.victim == null || !(this.method_37908() instanceof class_3218 serverLevel)) {
            return null;
        }
        return serverLevel.method_14190(this.victim) instanceof class_1309 living ? living : null;
    }

    private void releaseHold() {
        // Uses the weak reference first and the uuid lookup if it is unset or cleared. Both fields
        // are cleared either way, so the next bite starts fresh.
        class_1309 prey = this.held != null ? this.held.get() : this.currentVictim();
        if (prey != null) {
            holdModifiers(prey, false);
        }
        this.victim = null;
        this.held = null;
    }

    /**
     * Same two attributes on apply and remove; a target lacking one of them is skipped by the null
     * check in holdModifier.
     */
    private static void holdModifiers(class_1309 target, boolean apply) {
        holdModifier(target.method_5996(class_5134.field_23719), apply);
        holdModifier(target.method_5996(class_5134.field_23728), apply);
    }

    private static void holdModifier(@Nullable class_1324 inst, boolean apply) {
        if (inst == null) {
            return;
        }
        // Removing first keeps a single modifier under HOLD_ID when applied twice, and makes a
        // remove-only call harmless when nothing was added.
        inst.method_6200(HOLD_ID);
        if (apply) {
            inst.method_26835(new class_1322(HOLD_ID, -1.0,
                    class_1322.class_1323.field_6331));
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!this.method_37908().field_9236) {
            // Only a living attacker counts, and one damage type is excluded; the flag reaches
            // GrabRules on the next hold tick.
            if (this.state() == BITING && source.method_5529() instanceof class_1309
                    && !source.method_49708(class_8111.field_42330)) {
                this.hurtDuringHold = true;  // counts toward letting the victim go
            }
            // A squared distance under 9.0 means within 3 blocks. This runs before super applies
            // damage, and it ignores cooldown.
            if (this.state() == DISGUISED && source.method_5529() instanceof class_1309 attacker
                    && this.isPrey(attacker) && this.method_5858(attacker) < 9.0) {
                this.startBite(attacker);  // struck from close quarters while disguised → it bites
            }
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (!this.method_37908().field_9236) {
            // Every server-side removal frees the victim's modifiers. The grass and rift updates
            // follow only for a planted monster whose removal reason reports true.
            this.releaseHold();
            if (reason.method_31486() && this.planted) {
                this.restoreGrass();
                if (this.homeRift != null && this.method_37908().method_8477(this.homeRift)
                        && this.method_37908().method_8321(this.homeRift) instanceof GlitchRiftBlockEntity rift) {
                    rift.onGrassMonsterGone();  // let the rift know its monster is gone
                }
            }
        }
        super.method_5650(reason);
    }

    /**
     * Puts a grass block back where the monster stands, if that spot is loaded and
     * holds air or the other block checked below.
     */
    public void restoreGrass() {
        class_2338 pos = this.method_24515();
        class_2680 state = this.method_37908().method_8477(pos) ? this.method_37908().method_8320(pos) : null;
        // A position that is not loaded gives null and is left alone. Flag 3 on the write updates
        // neighbors and clients.
        if (state != null && (state.method_26215() || state.method_27852(class_2246.field_10382))) {
            this.method_37908().method_8652(pos, class_2246.field_10219.method_9564(), 3);
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only cooldown, the planted flag and the home rift are written here. Victim, hold and
        // stateTicks are not, so after loading they start empty or zero.
        tag.method_10569("Cooldown", this.cooldown);
        tag.method_10556("Planted", this.planted);
        if (this.homeRift != null) {
            // Stored as the packed long of the position; read back with the matching unpacking
            // call, and absence restores null.
            tag.method_10544("HomeRift", this.homeRift.method_10063());
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.cooldown = tag.method_10550("Cooldown");
        this.planted = tag.method_10577("Planted");
        this.homeRift = tag.method_10545("HomeRift") ? class_2338.method_10092(tag.method_10537("HomeRift")) : null;
        // Sets the constructor's flag again after the parent read, which could otherwise have
        // replaced it with a saved value.
        this.method_5875(true);
    }

    @Override
    protected class_3414 method_5994() {
        return null;  // it holds still and silent
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14720;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.GRASS_REVEAL.get();
    }

    @Override
    public boolean method_5733() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition time of 2 ticks. The handler reads the synced state on the client, and
        // returning the same chain again keeps it running, so BITE is not restarted every frame.
        controllers.add(new AnimationController<>(this, "main", 2, state -> state.setAndContinue(
                switch (this.state()) {
                    case BITING -> BITE;
                    case CLOSING -> CLOSE;
                    default -> DISGUISED_ANIM;
                })));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
