/*
 * Defines a boss copy that ignores most damage: a hit from an attacker teleports it to a random
 * arena spot instead of hurting it. Once a second it checks within 64 blocks for a living Original
 * Error still in its split phase, and it removes itself when none is found.
 */
package com.lannelio.entity;

import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.GlitchDimension;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

/** Copy of the Original Error: hits teleport it away, and it vanishes once no phase-2 boss is nearby. */
public class ErrorCopy extends CheckerMonster {
    public ErrorCopy(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        // A copy gives no experience.
        this.field_6194 = 0;
    }

    /**
     * Starts from CheckerMonster's attribute set and replaces four values on top of it, including
     * 40 health and 6 attack damage.
     */
    public static class_5132.class_5133 createAttributes() {
        return CheckerMonster.createAttributes()
                .method_26868(class_5134.field_23716, 40.0)
                .method_26868(class_5134.field_23721, 6.0)
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // On the server, any source outside this tag is cancelled by returning false, so only
        // tagged sources reach normal damage handling; on the client every call goes to the
        // parent.
        if (method_37908() instanceof class_3218 level && !source.method_48789(class_8103.field_42242)) {
            // Only damage with an attacker triggers the burst, sound and teleport; sourceless
            // damage is simply ignored.
            if (source.method_5529() != null) {
                level.method_14199(ModParticles.GLITCH_PIXEL.get(), method_23317(), method_23318() + 2.0, method_23321(), 40, 0.6, 1.5, 0.6, 0.1);
                level.method_8396(null, method_24515(), ModSounds.ERROR_SPLIT.get(),
                        class_3419.field_15251, 1.0f, 1.4f);
                class_2338 spot = GlitchDimension.randomArenaSpot(level, field_5974);
                // randomArenaSpot can return null, and in that case the copy stays where it is;
                // otherwise it is centred on the block by adding 0.5 to x and z.
                if (spot != null) {
                    method_5859(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5);
                }
            }
            return false;
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Runs on the server every 20 ticks, so a copy outlives its boss by at most about one
        // second.
        if (!method_37908().field_9236 && field_6012 % 20 == 0) {
            var original = method_37908().method_8390(OriginalError.class, method_5829().method_1014(64),
                    e -> e.method_5805() && e.bossPhase() == OriginalError.PHASE_SPLIT);
            // An empty list means no living Original Error in phase PHASE_SPLIT is within the box
            // grown by 64 blocks, so the copy removes itself without dying.
            if (original.isEmpty()) {
                method_31472();
            }
        }
    }

    public boolean method_5974(double distance) {
        return false;
    }

    public boolean method_31746() {
        return false;
    }
}
