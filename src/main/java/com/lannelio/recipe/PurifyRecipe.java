/*
 * A special crafting recipe that accepts exactly one corrupted block carrying an origin component
 * plus one blaze item. corrupted scans the grid once, and both matches and assemble rely on it, so
 * the grid rules live in one place. The result is a new stack of the origin block's item, given
 * the saved block entity data when the origin holds some.
 */
package com.lannelio.recipe;

import com.lannelio.component.CorruptedOrigin;
import com.lannelio.registry.ModComponents;
import com.lannelio.registry.ModItems;
import com.lannelio.registry.ModRecipes;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

/** A corrupted block that remembers its origin plus one blaze item gives back
 * the item of the original block, with any saved block entity data. */
public final class PurifyRecipe extends class_1852 {

    /**
     * The category is passed straight to the base recipe class.
     */
    public PurifyRecipe(class_7710 category) {
        super(category);
    }

    /**
     * Returns the qualifying corrupted stack, or the empty stack when the grid breaks any rule.
     */
    private static class_1799 corrupted(class_9694 input) {
        // Starts empty, so a grid with no corrupted block also ends empty.
        class_1799 found = class_1799.field_8037;
        int blaze = 0;
        int others = 0;
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 s = input.method_59984(i);
            if (s.method_7960()) continue;
            // Only the first corrupted block with an origin is kept; a second one falls through to
            // others, so [origin block, origin block, blaze] fails.
            if (s.method_31574(ModItems.CORRUPTED_BLOCK.get()) && s.method_57826(ModComponents.ORIGIN.get())
                    && found.method_7960()) {
                found = s;
            } else if (s.method_31574(class_1802.field_8183)) {
                blaze++;
            } else {
                // Everything else lands here, including a corrupted block without an origin
                // component.
                others++;
            }
        }
        // Example: [origin block, blaze, empties] gives blaze 1 and others 0, so the block is
        // returned; any extra item makes others 1 and the result empty.
        return blaze == 1 && others == 0 ? found : class_1799.field_8037;
    }

    public boolean matches(class_9694 input, class_1937 level) {
        // Both conditions must hold: a qualifying block and exactly two non-empty stacks.
        return !corrupted(input).method_7960() && input.method_59990() == 2;
    }

    public class_1799 assemble(class_9694 input, class_7225.class_7874 provider) {
        class_1799 c = corrupted(input);
        // Rechecks the grid so assemble returns nothing on input that matches would reject.
        if (c.method_7960()) return class_1799.field_8037;
        // Not null here, because corrupted only returns stacks that have this component.
        CorruptedOrigin o = c.method_57824(ModComponents.ORIGIN.get());
        // Builds a fresh one-item stack of the origin block's item, so other components on the
        // input stack are not carried over.
        class_1799 out = new class_1799(o.state().method_26204().method_8389());
        // A block with no item form gives an empty stack, so nothing is crafted.
        if (out.method_7960()) return class_1799.field_8037;
        // Block entity data is attached only when the origin saved some.
        o.blockEntityData().ifPresent(tag -> out.method_57379(class_9334.field_49611,
                class_9279.method_57456(tag)));
        return out;
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        // Delegates so the grid rules stay in corrupted.
        return matches(input, level);
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 provider) {
        // Delegates to assemble.
        return assemble(input, provider);
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Any grid with at least two slots can hold both ingredients, so 1×2 and 2×1 grids
        // qualify.
        return width * height >= 2;
    }

    @Override
    public class_1865<?> method_8119() {
        // Ties this recipe to the serializer registered as PURIFY.
        return ModRecipes.PURIFY.get();
    }
}
