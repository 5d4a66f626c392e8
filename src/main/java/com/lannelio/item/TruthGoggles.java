/*
 * Defines the goggles as a head-slot armour item with its own material, plus a static check other
 * code uses to ask whether a player is wearing them.
 */
package com.lannelio.item;

import com.lannelio.Lannelio;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_3417;
import net.minecraft.class_6880;

/** Helmet that lets the wearer see the mod's hidden creatures. */
public class TruthGoggles extends class_1738 {
    /**
     * Wrapped material: defence 1 for the helmet type only, zero toughness and knockback
     * resistance, and a repair ingredient built through a supplier only when it is asked for.
     */
    public static final class_6880<class_1741> MATERIAL = class_6880.method_40223(new class_1741(
            Map.of(class_1738.class_8051.field_41934, 1), 15, class_3417.field_14581,
            () -> class_1856.method_8091(class_1802.field_8745),
            List.of(new class_1741.class_9196(Lannelio.id("truth_goggles"))),
            0.0f, 0.0f));

    public TruthGoggles(class_1792.class_1793 properties) {
        // Max damage is derived from the helmet type with a factor of 12 rather than set as a
        // fixed number.
        super(MATERIAL, class_1738.class_8051.field_41934,
                properties.method_7895(class_1738.class_8051.field_41934.method_56690(12)));
    }

    /** True when the player wears the goggles on their head. */
    public static boolean wears(class_1657 player) {
        // An empty head slot holds no TruthGoggles item, so this returns false; subclasses of
        // TruthGoggles also count as worn.
        return player.method_6118(class_1304.field_6169).method_7909() instanceof TruthGoggles;
    }
}
