/*
 * Item whose inventory tick shows the world's corruption value and tier as an action-bar message.
 * The text is coloured by tier, and the message only goes to server players holding the item.
 */
package com.lannelio.item;

import com.lannelio.core.WorldCorruption;
import com.lannelio.world.LannelioWorldData;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Holding one keeps the player updated on how corrupted the world is. */
public class GlitchFragmentItem extends class_1792 {

    public GlitchFragmentItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
        // This fires only when sp.field_6012 is a multiple of 20, and only for the selected stack
        // or the exact stack returned by method_6079. That check uses object identity, not equal
        // contents.
        if (entity instanceof class_3222 sp && sp.field_6012 % 20 == 0 && (selected || sp.method_6079() == stack)) {
            WorldCorruption c = LannelioWorldData.get(sp.field_13995).corruption();
            // The switch expression has to cover every tier, so a new tier will not compile until
            // a colour is added for it.
            class_124 color = switch (c.tier()) {
                case CALM -> class_124.field_1076;
                case WATCHED -> class_124.field_1064;
                case HOSTILE -> class_124.field_1079;
            };
            // The tier key is the enum name in lower case. For example, HOSTILE becomes
            // "lannelio.tier.hostile".
            sp.method_7353(class_2561.method_43469("lannelio.fragment.corruption", c.value(),
                    class_2561.method_43471("lannelio.tier." + c.tier().name().toLowerCase())).method_27692(color), true);
        }
    }
}
