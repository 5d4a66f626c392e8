/*
 * Server-side, overworld-only item that needs two uses. The first stores the current game time
 * under "Armed" in the stack's custom data and asks for confirmation. A second use within 100
 * ticks calls Story.recompile, and the item is used up only if that call returns true.
 */
package com.lannelio.item;

import com.lannelio.world.Story;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** Two-step use in the overworld: the first use arms it, a quick second use triggers the recompile. */
public class SourceCodeItem extends TooltipItem {

    public SourceCodeItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player instanceof class_3222 sp) {
            if (level.method_27983() != class_1937.field_25179) {
                sp.method_7353(class_2561.method_43471("item.lannelio.source_code.wrong_world")
                        .method_27692(class_124.field_1080), true);
                return class_1271.method_22431(stack);
            }
            long now = level.method_8510();
            class_2487 tag = stack.method_57825(class_9334.field_49628,
                    class_9279.field_49302).method_57461();
            // For example, if it is armed at tick 1000, a use at tick 1080 (80 ticks later)
            // recompiles, while a use at tick 1101 arms it again instead.
            if (now - tag.method_10537("Armed") > 100L) {
                // First click: arm it. A second click within 100 ticks recompiles.
                tag.method_10544("Armed", now);
                stack.method_57379(class_9334.field_49628,
                        class_9279.method_57456(tag));
                sp.method_7353(class_2561.method_43471("item.lannelio.source_code.confirm")
                        .method_27692(class_124.field_1061), true);
                return class_1271.method_22427(stack);
            }
            // A refused recompile leaves "Armed" as it was, so another use inside the same window
            // tries again.
            if (!Story.recompile(sp)) {
                sp.method_7353(class_2561.method_43471("item.lannelio.source_code.not_yet")
                        .method_27692(class_124.field_1080), true);
                return class_1271.method_22431(stack);
            }
            if (!sp.method_31549().field_7477) stack.method_7934(1);
            return class_1271.method_22428(stack);
        }
        // The client side returns the same kind of result without touching the stack's data.
        return class_1271.method_22427(stack);
    }
}
