package com.lannelio.block;

import com.lannelio.component.CorruptedOrigin;
import com.lannelio.registry.ModComponents;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;

/**
 * BlockItem del blocco corrotto: il nome riporta quello del blocco d'origine.
 */
public final class CorruptedBlockItem extends class_1747 {
    public CorruptedBlockItem(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        CorruptedOrigin origin = stack.method_57824(ModComponents.ORIGIN.get());
        // Stacks without an origin component fall back to the default item name.
        if (origin == null) {
            return super.method_7864(stack);
        }
        // Nome composto con quello del blocco d'origine
        return class_2561.method_43469("item.lannelio.corrupted_block.of",
                origin.state().method_26204().method_9518());
    }
}
