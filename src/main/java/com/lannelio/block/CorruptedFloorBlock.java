package com.lannelio.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/** Pavimento corrotto dell'arena: un blocco pieno, senza comportamento proprio. */
public final class CorruptedFloorBlock extends class_2248 {

    public CorruptedFloorBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
