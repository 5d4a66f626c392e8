/*
 * Gives a decorative block one constant shape, the box from 3,0,3 to 13,14,13, which is narrower
 * than a full block on every side and lower at the top.
 */
package com.lannelio.block;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/** Trofeo dell'Errore Originale: un blocco decorativo più piccolo di un cubo. */
public final class ErrorTrophyBlock extends class_2248 {
    private static final class_265 SHAPE = class_2248.method_9541(3, 0, 3, 13, 14, 13);

    public ErrorTrophyBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    /**
     * Ignores all its arguments, so the trophy's shape never changes with block state, position or
     * context.
     */
    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }
}
