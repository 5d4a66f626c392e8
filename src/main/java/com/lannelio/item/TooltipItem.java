/*
 * Item type whose only added behaviour is one extra grey tooltip line.
 */
package com.lannelio.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** Simple item that shows a translated tooltip line on hover. */
public class TooltipItem extends class_1792 {
    public TooltipItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // Builds the translation key as the item's own key plus ".tooltip", so each item using
        // this class needs its own language entry.
        tooltip.add(class_2561.method_43471(method_7876() + ".tooltip").method_27692(class_124.field_1080));
    }
}
