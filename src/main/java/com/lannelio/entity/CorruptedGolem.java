/*
 * Runs a boss built on class_1439 that hunts players, shows a boss bar and drains water around its
 * arena. On its first server-side tick it runs sealLab() once; the sealed flag is saved, so a
 * reload does not repeat the drain. Every 20 ticks updateBossBar() adds and removes viewers, and
 * each tick the bar's progress follows the health fraction. On death it records the defeat in
 * world data, and the bar's viewers are cleared when the golem is removed or a player stops
 * tracking it.
 */
package com.lannelio.entity;

import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.Guide;

import java.util.List;

import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2404;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3486;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The Corrupted Golem — a boss. Slow, tanky, brutal, with its own boss bar.
 */
public class CorruptedGolem extends class_1439 implements class_1569 {

    /**
     * Viewers join and leave through updateBossBar(), method_5742 and method_5650, and this
     * instance never shares them with another golem.
     */
    private final class_3213 bossEvent = new class_3213(
            class_2561.method_43471("entity.lannelio.corrupted_golem"),
            class_1259.class_1260.field_5783,
            class_1259.class_1261.field_5796);
    /**
     * This is false on a new spawn, set on the first server tick, and restored from "Sealed" on
     * load.
     */
    private boolean sealed;

    public CorruptedGolem(class_1299<? extends class_1439> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 40;
        this.method_5971();
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1439.method_26886()
                .method_26868(class_5134.field_23716, 120.0)
                .method_26868(class_5134.field_23719, 0.24)
                .method_26868(class_5134.field_23721, 9.0)
                .method_26868(class_5134.field_23717, 24.0)
                .method_26868(class_5134.field_23724, 6.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.0, true));
        this.field_6201.method_6277(6, new class_1394(this, 0.5));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    // It is NOT player-made.
    @Override
    public boolean method_6496() {
        return false;
    }

    @Override
    public boolean method_5974(double distance) {
        return false; // never despawns mid-fight
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // The client branch returns early, so the sealing and the bar logic below run only on the
        // server, where the casts to class_3218 hold.
        if (this.method_37908().field_9236) {
            if (this.field_5974.method_43048(3) == 0) {
                this.method_37908().method_8406(ModParticles.GLITCH_PIXEL.get(),
                        this.method_23322(0.6),
                        this.method_23319(),
                        this.method_23325(0.6), 0, 0.02, 0);
            }
            return;
        }
        // This guard means the drain happens once per golem, including across saves.
        if (!this.sealed) {
            this.sealed = true;
            sealLab((class_3218) this.method_37908());
        }
        if (this.field_6012 % 20 == 0) {
            updateBossBar((class_3218) this.method_37908());
        }
        // Progress is current over max health, so 60 of 120 gives 0.5.
        this.bossEvent.method_5408(this.method_6032() / this.method_6063());
    }

    /**
     * Drain the water around an underground arena: waterlogged blocks dry out, water on the
     * box's outer shell becomes stone and water inside becomes air. Skipped under open sky.
     */
    private void sealLab(class_3218 level) {
        class_2338 c = this.method_24515();
        // The sky test uses the block three above the golem's feet; if that block sees the sky,
        // nothing is drained.
        if (level.method_8311(c.method_10086(3))) {
            return;
        }
        // The box spans x and z by ±14 and y from -2 to +9, which is 29 × 12 × 29 = 10092
        // positions scanned once.
        int r = 14;
        int down = 2;
        int up = 9;
        for (class_2338 pos : class_2338.method_10097(c.method_10069(-r, -down, -r), c.method_10069(r, up, r))) {
            if (!level.method_8316(pos).method_15767(class_3486.field_15517)) {
                continue; // only water is touched
            }
            // A position counts as edge when it lies on any of the box's six faces; water there
            // becomes stone, which walls the arena off from the surrounding water.
            boolean edge = Math.abs(pos.method_10263() - c.method_10263()) == r
                    || Math.abs(pos.method_10260() - c.method_10260()) == r
                    || pos.method_10264() == c.method_10264() - down
                    || pos.method_10264() == c.method_10264() + up;
            class_2680 state = level.method_8320(pos);
            // Waterlogged blocks keep their block and only lose the water; the continue stops them
            // from also being replaced.
            if (state.method_28498(class_2741.field_12508)) {
                level.method_8652(pos, state.method_11657(class_2741.field_12508, false), 2);
                continue;
            }
            // Only fluid blocks are replaced, so any other water-holding state without that
            // property is left unchanged.
            if (state.method_26204() instanceof class_2404) {
                level.method_8652(pos, edge ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564(), 2);
            }
        }
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("Sealed", this.sealed);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.sealed = tag.method_10577("Sealed");
    }

    private void updateBossBar(class_3218 level) {
        for (class_3222 sp : level.method_18456()) {
            // A player joins the bar within 24 blocks (576 squared) and with line of sight. They
            // only leave beyond 32 blocks (1024 squared), so a player between 24 and 32 blocks, or
            // out of sight, keeps the bar.
            boolean near = sp.method_5858(this) <= 24 * 24 && this.method_6057(sp);
            if (near && !this.bossEvent.method_14092().contains(sp)) {
                this.bossEvent.method_14088(sp);
                // The hint is sent each time a player is newly added to the bar.
                Guide.hint(sp, Guide.Hint.GOLEM);
            } else if (!near && this.bossEvent.method_14092().contains(sp) && sp.method_5858(this) > 32 * 32) {
                this.bossEvent.method_14089(sp);
            }
        }
        // The viewer list is iterated over a copy because entries are removed inside the loop.
        // This pass drops players who are in another level or have been removed.
        for (class_3222 sp : List.copyOf(this.bossEvent.method_14092())) {
            if (sp.method_37908() != level || sp.method_31481()) {
                this.bossEvent.method_14089(sp);
            }
        }
    }

    @Override
    public void method_6078(class_1282 cause) {
        // Particles, the kill award and the defeat record are applied only on the server. The
        // award goes only when the killer is a server player.
        super.method_6078(cause);
        if (this.method_37908() instanceof class_3218 level) {
            level.method_14199(ModParticles.DATA_CUBE.get(), this.method_23317(), this.method_23318() + 1.4, this.method_23321(),
                    80, 0.6, 1.0, 0.6, 0.2);
            if (cause.method_5529() instanceof class_3222 sp) {
                Guide.award(sp, "corrupted_golem");
            }
            LannelioWorldData data = LannelioWorldData.get(level.method_8503());
            data.corruption().onGolemDefeated();
            data.method_80();
        }
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        // A player who stops tracking the golem loses its bar at once, without waiting for the
        // 20-tick update.
        this.bossEvent.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Viewers are cleared before the golem is removed, so no player keeps a bar for an entity
        // that is gone.
        this.bossEvent.method_14094();
        super.method_5650(reason);
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.GOLEM_AMBIENT.get();
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.GOLEM_HURT.get();
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.GOLEM_DEATH.get();
    }

    // No repairing it with iron like a normal golem. This one doesn't get fixed — it gets put down.
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        // The same result is returned for every player and hand, so no interaction with the golem
        // goes through.
        return class_1269.field_5811;
    }
}
