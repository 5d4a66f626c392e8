/*
 * Short-range teleport item. On the server, destination raycasts along the player's gaze, backs
 * off from whatever it hits, and walks back toward the player until it finds a collision-free spot
 * no closer than 1.5 blocks. If the spot has ground just below, it is lowered onto that ground. A
 * successful blink moves the player and draws particles at both ends and along the path. It also
 * plays sounds, damages the stack by one and starts the cooldown. With no valid spot, only a deny
 * sound plays.
 */
package com.lannelio.item;

import com.lannelio.core.StoryRules;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.LannelioWorldData;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/** Right-click to blink to the next safe footing along your gaze. */
public class GlitchGauntletItem extends class_1792 {

    /**
     * Blink reach in blocks; range() raises it to 14 after the ACCEPT ending.
     */
    public static final double RANGE = 8.0;
    /**
     * Length of the cooldown set after a successful blink.
     */
    public static final int COOLDOWN = 60;

    public GlitchGauntletItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (level instanceof class_3218 sl) {
            class_243 dest = destination(sl, player);
            if (dest == null) {
                // No safe spot in range.
                sl.method_8396(null, player.method_24515(), ModSounds.CORRUPTED_DENY.get(),
                        class_3419.field_15248, 0.6F, 1.4F);
                return class_1271.method_22431(stack);
            }
            // from is captured before the move so that the start burst, sound and trail use the
            // old position.
            class_243 from = player.method_19538();
            burst(sl, from, player.method_17682());
            player.method_5859(dest.field_1352, dest.field_1351, dest.field_1350);
            player.method_38785();
            burst(sl, dest, player.method_17682());

            sl.method_8396(null, class_2338.method_49638(from), ModSounds.GAUNTLET_BLINK.get(),
                    class_3419.field_15248, 1.0F, 1.0F);
            sl.method_8396(null, class_2338.method_49638(dest), ModSounds.GAUNTLET_BLINK.get(),
                    class_3419.field_15248, 0.8F, 1.3F);

            class_243 step = dest.method_1020(from);
            // The trail gets three points per block, and never fewer than 8. For example, a
            // 5-block blink gives n = 15, placing points at fractions 1/15 to 14/15, with data
            // cubes on the even steps.
            int n = (int) Math.max(8, step.method_1033() * 3);
            for (int i = 1; i < n; i++) {
                class_243 p = from.method_1019(step.method_1021(i / (double) n));
                sl.method_14199(ModParticles.GLITCH_PIXEL.get(), p.field_1352, p.field_1351 + 0.9, p.field_1350,
                        3, 0.12, 0.45, 0.12, 0);
                if (i % 2 == 0) {
                    sl.method_14199(ModParticles.DATA_CUBE.get(), p.field_1352, p.field_1351 + 0.9, p.field_1350,
                            1, 0.1, 0.35, 0.1, 0);
                }
            }
            // The durability hit goes to the slot of the hand that was used.
            stack.method_7970(1, player,
                    hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
            // Only a blink that happened starts the cooldown; the server sends it to the client.
            player.method_7357().method_7906(this, COOLDOWN);
        }
        return class_1271.method_29237(stack, level.field_9236);
    }

    /**
     * The particles are centred at half the player's height and spread vertically by a third of
     * that height.
     */
    private static void burst(class_3218 sl, class_243 at, float height) {
        sl.method_14199(ModParticles.DATA_CUBE.get(), at.field_1352, at.field_1351 + height / 2, at.field_1350,
                14, 0.3, height / 3, 0.3, 0.05);
        sl.method_14199(ModParticles.GLITCH_PIXEL.get(), at.field_1352, at.field_1351 + height / 2, at.field_1350,
                20, 0.3, height / 3, 0.3, 0.08);
    }

    /**
     * This reads the ending from LannelioWorldData on every call, so a change of ending takes
     * effect on the next blink.
     */
    public static double range(class_3218 level) {
        // The ACCEPT ending extends the blink range.
        return LannelioWorldData.get(level.method_8503()).ending()
                == StoryRules.Ending.ACCEPT ? 14.0 : RANGE;
    }

    /**
     * Where the player would land along their gaze, or null when there is no free spot
     * at least 1.5 blocks away. A spot with ground just below is lowered onto that ground.
     */
    static class_243 destination(class_3218 level, class_1657 player) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        class_3965 hit = level.method_17742(new class_3959(eye, eye.method_1019(look.method_1021(range(level))),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // The 0.6 margin keeps the player off the struck surface. For example, a hit at 6.0 blocks
        // gives reach 5.4, so the tried distances are 5.4, 4.9 and so on down to 1.9, the last one
        // that is still 1.5 or more.
        double reach = hit.method_17784().method_1022(eye) - 0.6;
        // Applying the feet-to-eye offset turns a point on the gaze line into the position the
        // player's feet would occupy.
        class_243 feetOffset = player.method_19538().method_1020(eye);

        for (double d = reach; d >= 1.5; d -= 0.5) {
            // A reach below 1.5 skips the loop entirely, which gives null.
            class_243 feet = eye.method_1019(look.method_1021(d)).method_1019(feetOffset);
            class_238 box = player.method_18377(player.method_18376()).method_30757(feet);
            // A candidate needs a free box for the player's current pose, and method_8621 must
            // accept the feet block.
            if (level.method_8587(player, box)
                    && level.method_8621().method_11952(class_2338.method_49638(feet))) {
                // If the box is still free 0.9 lower, there is no ground within reach, so the
                // player lands in the air at feet.
                if (level.method_8587(player, box.method_989(0, -0.9, 0))) return feet;

                // Ground lies less than 0.9 blocks below: drop onto it.
                for (double sink = 0.1; sink <= 0.9; sink += 0.1) {
                    if (level.method_8587(player, box.method_989(0, -0.9 + sink, 0))) {
                        return feet.method_1031(0, -0.9 + sink, 0);
                    }
                }
                return feet;
            }
        }
        return null;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // The tooltip key is this item's translation key plus ".tooltip".
        tooltip.add(class_2561.method_43471(this.method_7876() + ".tooltip").method_27692(class_124.field_1080));
    }
}
