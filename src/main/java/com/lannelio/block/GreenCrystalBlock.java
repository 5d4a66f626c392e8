package com.lannelio.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/** Cristallo verde che il Titano fa crescere e poi frantuma. */
public final class GreenCrystalBlock extends class_2248 {

    public GreenCrystalBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
