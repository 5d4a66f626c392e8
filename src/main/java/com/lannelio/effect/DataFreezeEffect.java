/*
 * Applies a freeze status effect: the constructor attaches modifiers that zero two speed
 * attributes, and the per-tick hook removes upward and sideways motion, halts mob pathing and
 * targeting, and emits particles on the server.
 */
package com.lannelio.effect;

import com.lannelio.Lannelio;
import com.lannelio.registry.ModParticles;

import net.minecraft.class_1291;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_3218;
import net.minecraft.class_4081;
import net.minecraft.class_5134;

/** Freeze: stops movement and flying; mobs also lose their target. */
public final class DataFreezeEffect extends class_1291 {

    public DataFreezeEffect() {
        super(class_4081.field_18272, 0xB388FF);
        // With a total-multiplier operation, -1.0 scales the attribute by 1 + (-1) = 0, so the
        // frozen entity's speed becomes zero for as long as the effect lasts.
        method_5566(class_5134.field_23719,
                Lannelio.id("data_freeze"), -1.0,
                class_1322.class_1323.field_6331);
        method_5566(class_5134.field_23720,
                Lannelio.id("data_freeze_fly"), -1.0,
                class_1322.class_1323.field_6331);
    }

    /**
     * Returning true for any duration and amplifier makes the tick hook below run on every tick.
     */
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    public boolean method_5572(class_1309 entity, int amplifier) {
        // Horizontal velocity is set to 0, and Math.min(0, y) keeps only downward motion: a
        // falling entity still drops, but a vertical speed of 0.4 becomes 0, so it cannot jump or
        // rise.
        entity.method_18800(0, Math.min(0, entity.method_18798().field_1351), 0);
        if (entity instanceof class_1308 mob) {
            mob.method_5942().method_6340();
            mob.method_5980(null);
            mob.method_19540(false);
        }
        // Only on a server level, every 8th tick of the entity's age, three particles spawn at
        // mid-height, spread by 40% of its width and height.
        if (entity.method_37908() instanceof class_3218 level && entity.field_6012 % 8 == 0) {
            level.method_14199(ModParticles.DATA_CUBE.get(),
                    entity.method_23317(), entity.method_23318() + entity.method_17682() * 0.5, entity.method_23321(),
                    3, entity.method_17681() * 0.4, entity.method_17682() * 0.4,
                    entity.method_17681() * 0.4, 0.0);
        }
        // Returning true keeps the effect active instead of ending it early.
        return true;
    }
}
