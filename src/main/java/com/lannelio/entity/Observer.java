/*
 * Drives a stationary apparition tied to one player through ObserverManager; its phase sits in a
 * synced tracked integer, so clients only animate and add particles. On the server, each tick
 * adopts the nearest player within 64 blocks if none is set. It discards itself when that player
 * is missing, spectating, over 100 blocks away or no longer current in ObserverManager; otherwise
 * it faces the player and advances APPEARING to STARING after 12 ticks. While staring it either
 * scares and hurts a player in close dark contact, or weighs in-view ticks against ObserverRules
 * and a three-minute limit, and each of these enters VANISHING. After 10 vanishing ticks it
 * reports to ObserverManager.onVanished and removes itself; a real death instead updates
 * corruption data and may award a guide entry.
 */
package com.lannelio.entity;

import com.lannelio.Lannelio;
import com.lannelio.core.HorrorIntensity;
import com.lannelio.core.ObserverRules;
import com.lannelio.item.TruthGoggles;
import com.lannelio.network.JumpscarePayload;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.Guide;
import com.lannelio.world.ObserverManager;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * An apparition that watches one player. It fades in (APPEARING) and stares (STARING),
 * and vanishes (VANISHING) once it has been looked at long enough, when it is struck,
 * after close contact in the dark, or after a long stay.
 */
public class Observer extends class_1588 implements GeoEntity {

    /**
     * Values stored in the tracked STATE; unknown values fall to STARING in the tick's default
     * branch.
     */
    public static final int STARING = 0;
    public static final int APPEARING = 1;
    public static final int VANISHING = 2;

    private static final String P = "animation.lannelio.observer.";
    private static final RawAnimation STARE = RawAnimation.begin().thenLoop(P + "stare");
    private static final RawAnimation APPEAR = RawAnimation.begin()
            .thenPlay(P + "appear")
            .thenLoop(P + "stare");
    private static final RawAnimation VANISH = RawAnimation.begin()
            .thenPlayAndHold(P + "vanish");

    private static final class_2940<Integer> STATE =
            class_2945.method_12791(Observer.class, class_2943.field_13327);

    /**
     * Ticks spent fading in before STARING; because APPEARING is the tracked default, every newly
     * built Observer starts here.
     */
    private static final int APPEAR_TICKS = 12;
    /** VANISH plays once and holds its final frame. */
    private static final int VANISH_TICKS = 10;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Set by watch or by adoption in the tick, and saved under Watched; the tick discards the
     * entity once this uuid no longer resolves to a usable player.
     */
    @Nullable private UUID watched;
    private int stateTicks;
    /** Counts up while the watched player has it in view, and back down otherwise. */
    private int inView;
    /** True once close contact has scared the player. */
    private boolean scared;

    public Observer(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 10;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 60.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 96.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Starts by fading in.
        builder.method_56912(STATE, APPEARING);
    }

    public int state() {
        return this.field_6011.method_12789(STATE);
    }

    private void setState(int state) {
        this.field_6011.method_12778(STATE, state);
        this.stateTicks = 0;
    }

    /** Sets the player this entity watches. */
    public void watch(class_3222 player) {
        // Only the uuid is kept; the player is looked up again on every tick.
        this.watched = player.method_5667();
    }

    /** The player this entity is watching, or null if none. */
    @Nullable
    public UUID watched() {
        return watched;
    }

    @Override
    protected void method_5959() {
        // Deliberate no-op — the Observer has no goals; it never approaches.
    }

    @Override public boolean method_5810() { return false; }
    @Override public void method_6005(double strength, double x, double z) {}
    @Override public boolean method_5974(double distance) { return false; }
    @Override public boolean method_31746() { return false; }

    @Override
    public void method_5773() {
        super.method_5773();

        if (this.method_37908().field_9236) {
            // A faint drift of pixels, steady while it is not just staring.
            if (this.state() != STARING || this.field_5974.method_43048(8) == 0) {
                this.method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(),
                        this.method_23322(0.6), this.method_23319(),
                        this.method_23325(0.6), 0, 0.02, 0);
            }
            return;
        }

        this.stateTicks++;
        // Without a watched player, adopt the nearest one.
        if (this.watched == null) {
            // The adopted player is also registered with ObserverManager, whose isCurrent check
            // below must then accept this entity.
            class_1657 near = this.method_37908().method_18460(this, 64.0);
            if (near instanceof class_3222 serverPlayer) {
                this.watched = serverPlayer.method_5667();
                ObserverManager.adopt(serverPlayer, this);
            }
        }

        class_3222 player = this.watched == null
                ? null : (class_3222) this.method_37908().method_18470(this.watched);
        // 10000.0 is a squared distance, so the cut-off is 100 blocks.
        if (player == null || player.method_7325() || this.method_5858(player) > 10000.0
                || !ObserverManager.isCurrent(player, this.method_5667())) {
            this.method_31472();  // its player is gone, out of range, or no longer tied to this one
            return;
        }

        // Facing runs in every phase, before the switch, so it keeps turning even while fading in
        // or vanishing.
        this.facePlayer(player);

        switch (this.state()) {
            case STARING -> this.tickStare(player);
            case APPEARING -> {
                if (this.stateTicks >= APPEAR_TICKS) {
                    this.setState(STARING);
                }
            }
            case VANISHING -> {
                if (this.stateTicks >= VANISH_TICKS) {
                    // scared tells the manager whether this visit ended in contact. onVanished is
                    // reached only on this path, not on death or the discards above.
                    ObserverManager.onVanished(player, this.scared);
                    this.method_31472();
                }
            }
            default -> this.setState(STARING);
        }
    }

    private void facePlayer(class_3222 player) {
        double dx = player.method_23317() - this.method_23317();
        double dz = player.method_23321() - this.method_23321();
        double dy = player.method_23320() - this.method_23320();
        // Yaw is atan2 in degrees minus 90: with the player straight along +z (dx 0, dz 1), atan2
        // gives 90 and yaw is 0. Pitch is negative when the player is higher; one block up and one
        // across gives -45.
        float yaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0F;
        float pitch = (float) -(class_3532.method_15349(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);
        this.method_36456(yaw);
        this.field_6283 = yaw;
        this.field_6241 = yaw;
        this.method_36457(pitch);
    }

    private void tickStare(class_3222 player) {
        HorrorIntensity intensity = Lannelio.config().horrorIntensity;
        // Contact uses plain distance, not squared, and needs both the configured intensity to
        // allow contact and the player to be in the dark. The payload goes only to clients that
        // can receive it when jumpscares are on, but the damage is dealt regardless.
        if (ObserverRules.contactAllowed(intensity)
                && this.method_5739(player) <= 2.5 && ObserverManager.isDark(player)) {
            // Close contact in the dark: scare, hurt, and vanish.
            if (Lannelio.config().jumpscares && NetworkManager.canPlayerReceive(player, JumpscarePayload.TYPE)) {
                NetworkManager.sendToPlayer(player, new JumpscarePayload());
            }
            player.method_5643(this.method_48923().method_48812(this), ObserverRules.JUMPSCARE_DAMAGE);
            // Set before vanish so the later onVanished call reports it.
            this.scared = true;
            this.vanish();
            return;
        }

        if (this.isInView(player)) {
            // The counter rises in view and falls out of view with a floor of 0: 30 ticks seen
            // then 10 unseen leave 20.
            this.inView++;
        } else {
            this.inView = Math.max(0, this.inView - 1);
        }
        // Vanishes once seen long enough (unless the player wears Truth Goggles), or after three minutes.
        if (ObserverRules.seenLongEnough(this.inView) && !TruthGoggles.wears(player)) {
            this.vanish();
        } else if (this.stateTicks > 20 * 180) {
            this.vanish();
        }
    }

    public boolean isInView(class_3222 player) {
        // Both vectors are normalized, so the dot product is the cosine of the angle off the
        // player's look. Above 0.8 means within about 37 degrees, and line of sight is required as
        // well.
        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 to = new class_243(this.method_23317() - player.method_23317(),
                this.method_23320() - player.method_23320(),
                this.method_23321() - player.method_23321()).method_1029();
        return look.method_1026(to) > 0.8 && player.method_6057(this);
    }

    private void vanish() {
        // The guard plays the sound and particle burst once and keeps repeat calls from resetting
        // stateTicks, which would delay removal.
        if (this.state() == VANISHING) {
            return;
        }
        this.setState(VANISHING);
        this.method_37908().method_8396(null, this.method_24515(), ModSounds.OBSERVER_VANISH.get(),
                class_3419.field_15251, 1.0F, 1.0F);
        if (this.method_37908() instanceof class_3218 serverLevel) {
            // 40 particles centered at half the entity's height, spread 0.3, 0.9 and 0.3, speed
            // 0.05.
            serverLevel.method_14199(ModParticles.GLITCH_PIXEL.get(), this.method_23317(),
                    this.method_23318() + this.method_17682() / 2.0F, this.method_23321(), 40, 0.3, 0.9, 0.3, 0.05);
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // An attacker wearing Truth Goggles pins it in place; any other damaging hit makes it vanish.
        boolean pinned = source.method_5529() instanceof class_1657 attacker && TruthGoggles.wears(attacker);
        boolean hurt = super.method_5643(source, amount);
        if (hurt && !this.method_37908().field_9236 && this.method_5805() && !pinned) {
            this.vanish();
        }
        return hurt;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (this.method_37908() instanceof class_3218 serverLevel) {
            LannelioWorldData data = LannelioWorldData.get(serverLevel.method_8503());
            data.corruption().onObserverDefeated();
            // Marks the world data dirty after the corruption update so the change gets saved.
            data.method_80();
            serverLevel.method_14199(ModParticles.GLITCH_PIXEL.get(), this.method_23317(),
                    this.method_23318() + this.method_17682() / 2.0F, this.method_23321(), 80, 0.4, 1.0, 0.4, 0.15);
            // The guide entry is given only when the killer is a server player.
            if (source.method_5529() instanceof class_3222 serverPlayer) {
                Guide.award(serverPlayer, "observer_eye");
            }
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (this.watched != null) {
            // Only the watched uuid is written. State, inView and scared are not, so a reloaded
            // Observer takes the tracked default and fades in again.
            tag.method_25927("Watched", this.watched);
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.watched = tag.method_25928("Watched") ? tag.method_25926("Watched") : null;
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.OBSERVER_AMBIENT.get();
    }

    @Override
    public int method_5970() {
        return 240;  // sparse ambient sound
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.OBSERVER_VANISH.get();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition time of 2 ticks; the handler reads the synced state on the client and keeps a
        // chain running while the same one is returned.
        controllers.add(new AnimationController<>(this, "main", 2, state -> state.setAndContinue(
                switch (this.state()) {
                    case APPEARING -> APPEAR;
                    case VANISHING -> VANISH;
                    default -> STARE;
                })));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
