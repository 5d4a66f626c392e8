/*
 * Keeps the world data's lantern registry in step with the block. When a lantern is placed on a
 * server level, its position is added under that level's dimension key. When it is replaced by a
 * different block, the position is removed. Client-side calls change nothing.
 */
package com.lannelio.block;

import com.lannelio.world.LannelioWorldData;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

/** Lanterna stabilizzante: finché è accesa protegge la zona intorno (raggio 16) dalla corruzione. */
public final class StabilizingLanternBlock extends class_2248 {

    public StabilizingLanternBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean notify) {
        super.method_9615(state, level, pos, oldState, notify);
        // The entry is skipped when the old state was already this block, so a state change in
        // place does not register the same position again.
        if (level instanceof class_3218 server && !oldState.method_27852(this)) {
            LannelioWorldData.get(server.method_8503()).addLantern(server.method_27983(), pos);
        }
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // A replacement by another state of this same block keeps the entry. The removal runs
        // before the super call, while the lantern still occupies the position.
        if (level instanceof class_3218 server && !newState.method_27852(this)) {
            LannelioWorldData.get(server.method_8503()).removeLantern(server.method_27983(), pos);
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
