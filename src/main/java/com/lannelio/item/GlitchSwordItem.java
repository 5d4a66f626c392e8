/*
 * Sword that keeps the normal hit result. On the server, it also has a 20% chance of making up to
 * 16 random attempts to move a living target 2 to 4 blocks sideways, with a small random height
 * change. Particles and a sound are shown only when an attempt succeeds.
 */
package com.lannelio.item;

import com.lannelio.registry.ModParticles;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Has a 20% chance to teleport what it hits a few blocks away. */
public class GlitchSwordItem extends class_1829 {

    public GlitchSwordItem(class_1792.class_1793 properties) {
        // Tier field_8930 with an attack modifier of 3 and a speed of -2.4F, applied as attribute
        // properties.
        super(class_1834.field_8930, properties.method_57348(class_1829.method_57394(class_1834.field_8930, 3, -2.4F)));
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The base hit runs first, and its result is returned whether or not a teleport follows.
        boolean result = super.method_7873(stack, target, attacker);

        if (target.method_37908() instanceof class_3218 sl && target.method_5805() && sl.field_9229.method_43057() < 0.2f) {
            double ox = target.method_23317(), oy = target.method_23318(), oz = target.method_23321();
            // Each attempt picks a fresh angle and a distance between 2 and 4. The loop stops at
            // the first position method_6082 accepts, and if all 16 are refused, the target stays
            // put.
            for (int i = 0; i < 16; i++) {
                double angle = sl.field_9229.method_43058() * Math.PI * 2;
                double distance = 2.0 + sl.field_9229.method_43058() * 2.0;
                if (target.method_6082(
                        ox + Math.cos(angle) * distance,
                        oy + (sl.field_9229.method_43048(3) - 1),
                        oz + Math.sin(angle) * distance,
                        true)) {
                    // The particles mark the old position, while the sound plays at the target's
                    // new position.
                    sl.method_14199(ModParticles.GLITCH_PIXEL.get(), ox, oy + 1, oz,
                            20, 0.3, 0.6, 0.3, 0.05);
                    sl.method_8396(null, target.method_24515(),
                            class_3417.field_14890,
                            class_3419.field_15248, 0.8F, 0.6F);
                    break;
                }
            }
        }
        return result;
    }
}
