/*
 * Server-side handler that only works in the overworld. It locates the nearest structure in the
 * BIG_RUINS tag within a radius of 64 and reports the horizontal distance and one of eight compass
 * directions. It then draws a line of particles toward the ruin. A sound plays and a 40-tick
 * cooldown starts, unless the player is in the wrong dimension.
 */
package com.lannelio.item;

import com.lannelio.Lannelio;
import com.lannelio.registry.ModParticles;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/** Points towards the nearest big ruin in the overworld. */
public class GlitchCompassItem extends TooltipItem {

    public GlitchCompassItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (level instanceof class_3218 sl) {
            // Outside the overworld the item returns early, so neither the sound nor the cooldown
            // below is applied.
            if (sl.method_27983() != class_1937.field_25179) {
                player.method_7353(class_2561.method_43471("item.lannelio.glitch_compass.wrong_world")
                        .method_27692(class_124.field_1080), true);
                return class_1271.method_22431(stack);
            }
            class_2338 target = sl.method_8487(BIG_RUINS,
                    player.method_24515(), 64, false);
            if (target == null) {
                player.method_7353(class_2561.method_43471("item.lannelio.glitch_compass.none")
                        .method_27692(class_124.field_1080), true);
            } else {
                // Distances are measured from the player to the centre of the target block,
                // ignoring height.
                double dx = target.method_10263() + 0.5 - player.method_23317();
                double dz = target.method_10260() + 0.5 - player.method_23321();
                int dist = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
                // The yaw is 0 when the target is straight south (positive z) and 90 when it is
                // west (negative x). For example, dx = -10 and dz = 10 give 45 degrees, which
                // rounds to index 1, "southwest", at a distance of round(14.14) = 14.
                double yaw = Math.toDegrees(Math.atan2(-dx, dz));
                // floorMod wraps negative angles into the range 0 to 7. For example, dx = 10 and
                // dz = -10 give -135 degrees, which rounds to -3 and wraps to index 5,
                // "northeast".
                int idx = Math.floorMod((int) Math.round(yaw / 45.0), 8);
                player.method_7353(class_2561.method_43469("item.lannelio.glitch_compass.found",
                                dist, class_2561.method_43471("lannelio.dir." + DIRS[idx]))
                        .method_27692(class_124.field_1076), true);

                // Particle trail from the player's eyes towards the ruin.
                class_243 dir = new class_243(dx, 0, dz).method_1029();
                // Eleven puffs are placed 2 to 12 blocks out along the flat direction, each 0.3
                // below eye height.
                for (int i = 2; i <= 12; i++) {
                    class_243 p = player.method_33571().method_1019(dir.method_1021(i)).method_1023(0, 0.3, 0);
                    sl.method_14199(ModParticles.GLITCH_PIXEL.get(), p.field_1352, p.field_1351, p.field_1350,
                            2, 0.05, 0.05, 0.05, 0);
                }
            }
            sl.method_8396(null, player.method_24515(), class_3417.field_23199,
                    class_3419.field_15248, 0.8F, 0.6F);
        }
        // This runs on both sides, including when no ruin was found.
        player.method_7357().method_7906(this, 40);
        return class_1271.method_29237(stack, level.field_9236);
    }

    /**
     * Structure tag lannelio:big_ruin, which the locate call searches.
     */
    public static final class_6862<class_3195> BIG_RUINS =
            class_6862.method_40092(class_7924.field_41246,
                    Lannelio.id("big_ruin"));

    /**
     * The order must match the index from the yaw, going in 45-degree steps starting at south
     * through west, north and east.
     */
    private static final String[] DIRS = {"south", "southwest", "west", "northwest",
            "north", "northeast", "east", "southeast"};
}
