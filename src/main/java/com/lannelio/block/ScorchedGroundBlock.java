package com.lannelio.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/** Terreno bruciato lasciato dal laser del Titano. */
public final class ScorchedGroundBlock extends class_2248 {

    public ScorchedGroundBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
