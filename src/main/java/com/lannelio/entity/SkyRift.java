package com.lannelio.entity;

import com.lannelio.world.GlitchDimension;
import com.lannelio.world.LannelioWorldData;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_4208;

/**
 * A tear in the sky.
 *
 * While open it waits until the Green Moon has ended and no Titan is nearby, then
 * closes and disappears.
 *
 * As a portal it sends players standing in it into the glitch dimension (if
 * {@link GlitchDimension#portalAllows} lets them) or, for an exit rift, back out.
 * The portal position is stored in the world data.
 */
public class SkyRift extends class_1297 {
    /**
     * These values are kept in the synced STATE and saved as "State".
     */
    public static final int OPEN = 0;
    public static final int PORTAL = 1;
    public static final int CLOSING = 2;

    private static final class_2940<Integer> STATE =
            class_2945.method_12791(SkyRift.class, class_2943.field_13327);

    /**
     * Reset by setState. Not saved, so a loaded rift counts its state time from zero.
     */
    private int stateTicks;
    private boolean exit;

    public SkyRift(class_1299<?> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.method_5875(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(STATE, OPEN);
    }

    public int state() {
        return field_6011.method_12789(STATE);
    }

    public void setState(int newState) {
        field_6011.method_12778(STATE, newState);
        stateTicks = 0;
    }

    /** Turns this rift into a portal that leads out of the glitch dimension. */
    public void makeExit() {
        this.exit = true;
        setState(PORTAL);
    }

    public int stateTicks() {
        return stateTicks;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Counted before the client return, so the client's count also advances.
        stateTicks++;
        if (method_37908().field_9236) return;
        switch (state()) {
            case OPEN -> {
                // Close for good once the Green Moon has ended and no Titan is nearby.
                boolean moon = LannelioWorldData.get(method_37908().method_8503()).greenMoonActive();
                // Searches for a Titan in the rift's box grown by 64, 128 and 64.
                boolean titan = !method_37908().method_18467(Titan.class,
                        method_5829().method_1009(64, 128, 64)).isEmpty();
                // An open rift always lasts more than 100 ticks before closing.
                if (!moon && !titan && stateTicks > 100) {
                    setState(CLOSING);
                }
            }
            case PORTAL -> tickPortal();
            case CLOSING -> {
                // Removed after more than 60 ticks in CLOSING.
                if (stateTicks > 60) method_31472();
            }
            default -> {
            }
        }
    }

    private void tickPortal() {
        // Players are checked only every 5 ticks.
        if (field_6012 % 5 != 0) return;
        // The portal box is 4 wide in x and 3 in z, running from the rift up to 10 above it.
        class_238 box = new class_238(method_23317() - 2, method_23318(), method_23321() - 1.5,
                method_23317() + 2, method_23318() + 10, method_23321() + 1.5);
        for (class_3222 player : method_37908().method_18467(class_3222.class, box)) {
            if (player.method_30230() || player.method_7325()) continue;
            // Exit rifts send players out without asking portalAllows.
            if (exit) {
                GlitchDimension.exit(player);
            } else if (GlitchDimension.portalAllows(player)) {
                GlitchDimension.enter(player);
            }
        }
    }

    /**
     * Moves the rift five blocks above the given ground height, opens it as a portal
     * and records the portal position in the world data.
     */
    public void becomePortal(double groundY) {
        // Moved before setState and the record below, so the stored position is the new one.
        method_5814(method_23317(), groundY + 5, method_23321());
        setState(PORTAL);
        // Nothing is recorded when method_8503 is null.
        if (method_37908().method_8503() != null) {
            LannelioWorldData.get(method_37908().method_8503())
                    .setSkyPortal(class_4208.method_19443(method_37908().method_27983(), method_24515()));
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false; // rifts cannot be damaged
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5640(double distance) {
        // Compared squared, so the rift counts for distances under 512 blocks.
        return distance < 512 * 512;
    }

    @Override
    protected void method_5749(class_2487 tag) {
        field_6011.method_12778(STATE, tag.method_10550("State"));
        this.exit = tag.method_10577("Exit");
    }

    @Override
    protected void method_5652(class_2487 tag) {
        tag.method_10569("State", state());
        tag.method_10556("Exit", exit);
    }
}
