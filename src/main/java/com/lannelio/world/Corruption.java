/*
 * Links live blocks to the CorruptionTargets rules. info() flattens a block state into a plain
 * record, and both canCorrupt and corrupt ask the rules with it before acting. corrupt swaps the
 * block for the corrupted block and stores the original state and block-entity data in the new
 * block entity. restore reads those back to put the original block in place. Both set the block
 * with flag 3 and spawn particles at the position.
 */
package com.lannelio.world;

import com.lannelio.block.CorruptedBlock;
import com.lannelio.block.CorruptedBlockEntity;
import com.lannelio.core.CorruptionTargets;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;

import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/** The corruption verbs on the server: corrupt a block in place, restore it. */
public final class Corruption {

    private Corruption() {}

    /** Snapshots a block into the plain {@link CorruptionTargets.Info} the rules engine understands. */
    public static CorruptionTargets.Info info(class_3218 level, class_2338 pos, class_2680 state) {
        // A state with either of these two properties counts as multi-part for the rules.
        boolean multi = state.method_28498(class_2741.field_12533)
                || state.method_28498(class_2741.field_12483);
        // The fifth field is true for a class_2404 block, for a state holding a non-empty fluid,
        // or for a block whose item equals class_1802.field_8162.
        return new CorruptionTargets.Info(
                class_7923.field_41175.method_10221(state.method_26204()).toString(),
                state.method_26214(level, pos),
                state.method_31709(),
                state.method_26215(),
                state.method_26204() instanceof class_2404 || !state.method_26227().method_15769()
                        || state.method_26204().method_8389() == class_1802.field_8162,
                multi,
                state.method_26234(level, pos));
    }

    public static boolean canCorrupt(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        return CorruptionTargets.canCorrupt(info(level, pos, state));
    }

    /** Puts the original block back exactly as it was. False if there's nothing of ours there. */
    public static boolean restore(class_3218 level, class_2338 pos) {
        // Only a CorruptedBlockEntity carries an origin, so any other block, or none, gives false
        // and leaves the world unchanged.
        if (!(level.method_8321(pos) instanceof CorruptedBlockEntity cbe)) {
            return false;
        }
        class_2680 origin = cbe.origin();
        class_2487 data = cbe.originData();
        // The old block entity is removed before the origin goes back, so the new one starts fresh
        // and then loads the saved data.
        level.method_8544(pos);
        level.method_8652(pos, origin, 3);
        // data is null when the original block had no block entity at corruption time, so nothing
        // is loaded.
        if (data != null) {
            class_2586 be = level.method_8321(pos);
            if (be != null) {
                be.method_58690(data, level.method_30349());
                be.method_5431();
            }
        }
        level.method_14199(class_2398.field_11211,
                pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5,
                6, 0.35, 0.3, 0.35, 0.0);
        return true;
    }

    /** Corrupts one block in place. False if the corruption rules refuse it. */
    public static boolean corrupt(class_3218 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (!CorruptionTargets.canCorrupt(info(level, pos, state))) {
            return false;
        }
        // Block-entity data is captured and the entity removed first; otherwise the replacement
        // would discard it.
        class_2487 data = null;
        class_2586 be = level.method_8321(pos);
        if (be != null) {
            data = be.method_38243(level.method_30349());
            level.method_8544(pos);
        }
        // FULL takes the original state's method_26234 result, the same value info() passes as its
        // last field.
        level.method_8652(pos, ModBlocks.CORRUPTED_BLOCK.get().method_9564()
                .method_11657(CorruptedBlock.FULL, state.method_26234(level, pos)), 3);
        // setOrigin runs after placement because the corrupted block entity exists only once the
        // new state is set.
        if (level.method_8321(pos) instanceof CorruptedBlockEntity cbe) {
            cbe.setOrigin(state, data);
        }
        level.method_14199(ModParticles.GLITCH_PIXEL.get(),
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                10, 0.35, 0.35, 0.35, 0.02);
        // Pitch is 0.8 plus 0.4 times a value from the level's random source.
        level.method_8396(null, pos, ModSounds.CORRUPT.get(), class_3419.field_15245, 0.6f,
                0.8f + level.field_9229.method_43057() * 0.4f);
        return true;
    }
}
