package com.lannelio.effect;

import com.lannelio.item.GlitchArmor;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.GlitchDamage;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_3419;
import net.minecraft.class_4081;

/**
 * "Glitched" — a harmful status that deals damage once per second,
 * unless the entity wears a full glitch armor set.
 */
public final class GlitchedEffect extends class_1291 {

    /** Duration of the effect in ticks. */
    public static final int DURATION_TICKS = 61;
    /** Damage dealt each second, multiplied by amplifier + 1. */
    public static final float DAMAGE_PER_SECOND = 1.0F;

    public GlitchedEffect() {
        super(class_4081.field_18272, 0x7A2BCC);
    }

    public boolean method_5552(int duration, int amplifier) {
        // Fires only on ticks where the remaining duration is a positive multiple of 20, so once
        // per second; with 61 ticks that is at 60, 40 and 20, three hits.
        return duration > 0 && duration % 20 == 0;
    }

    public boolean method_5572(class_1309 living, int amplifier) {
        if (!living.method_37908().field_9236) {
            // A full set skips both damage and sound but still returns true, so the effect stays
            // active.
            if (GlitchArmor.fullSet(living)) {
                return true;
            }
            // Amplifier 0 deals 1.0 per hit, amplifier 2 deals 3.0.
            living.method_5643(GlitchDamage.source(living.method_37908()), DAMAGE_PER_SECOND * (amplifier + 1));
            living.method_37908().method_8396(null, living.method_24515(), ModSounds.GLITCHED.get(),
                    class_3419.field_15248, 0.5F, 1.0F);
        }
        return true;
    }
}
