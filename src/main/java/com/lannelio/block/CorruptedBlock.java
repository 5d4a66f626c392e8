/*
 * A block that stands in for another block and borrows its shapes from the origin state held in
 * its CorruptedBlockEntity. The private origin() lookup feeds both shape methods, the interaction
 * check and the clone stack. Right-clicking refuses the use of "functional" origins with a random
 * message, a hint and a sound. Random ticks let the block restore itself once the REPAIR ending is
 * set.
 */
package com.lannelio.block;

import com.lannelio.core.CorruptionTargets;
import com.lannelio.core.StoryRules;
import com.lannelio.registry.ModSounds;
import com.lannelio.world.Corruption;
import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.Guide;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * Blocco "corrotto": prende il posto di un blocco vanilla e ne mantiene la
 * forma.
 */
public final class CorruptedBlock extends class_2237 {
    /**
     * Codec that builds instances through the properties constructor; method_53969 returns it.
     */
    public static final MapCodec<CorruptedBlock> CODEC = method_54094(CorruptedBlock::new);

    /// Chiavi dei messaggi di rifiuto; a ogni clic ne viene scelta una a caso.
    private static final String[] GLITCH_LINES = {
            "lannelio.corrupted.deny.0",
            "lannelio.corrupted.deny.1",
            "lannelio.corrupted.deny.2"
    };

    /// Se vero il blocco usa il proprio modello, altrimenti il rendering passa all'entità.
    public static final class_2746 FULL = class_2746.method_11825("full");

    public CorruptedBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state has FULL set to true, so a freshly placed block starts in the state
        // that uses its own model.
        this.method_9590(this.field_10647.method_11664().method_11657(FULL, true));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    // ----- stato FULL -----

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FULL);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return state.method_11654(FULL) ? class_2464.field_11458 : class_2464.field_11456;
    }

    /**
     * Returns null whenever the block entity at pos is missing or is not a CorruptedBlockEntity,
     * so every caller must handle null.
     */
    private static class_2680 origin(class_1922 level, class_2338 pos) {
        if (level.method_8321(pos) instanceof CorruptedBlockEntity be) {
            return be.origin();
        }
        return null;
    }

    // Forma del blocco d'origine; cubo pieno se manca o se la sua forma è vuota.
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos,
            class_3726 context) {
        class_2680 origin = origin(level, pos);
        if (origin == null) {
            return class_259.method_1077();
        }
        class_265 shape = origin.method_26172(level, pos, context);
        return shape.method_1110() ? class_259.method_1077() : shape;
    }

    /**
     * Unlike the method above, an empty origin shape is passed through unchanged here; only a
     * missing origin falls back to method_1077().
     */
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos,
            class_3726 context) {
        class_2680 origin = origin(level, pos);
        return origin == null ? class_259.method_1077() : origin.method_26194(level, pos, context);
    }

    // Con un oggetto in mano si passa all'interazione senza oggetto.
    protected class_9062 method_55765(class_1799 stack,
            class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // Only origins whose registry id string passes isFunctional are refused. For any other
        // origin, or none, field_5811 is returned.
        class_2680 origin = origin(level, pos);
        if (origin != null && CorruptionTargets.isFunctional(
                class_7923.field_41175.method_10221(origin.method_26204()).toString())) {
            // Message, hint and sound are produced only on the server side. The client still
            // returns the same side-dependent result below.
            if (!level.field_9236) {
                // method_43048(3) yields 0, 1 or 2, one index for each deny key.
                String key = GLITCH_LINES[level.field_9229.method_43048(GLITCH_LINES.length)];
                player.method_7353(class_2561.method_43469(key,
                        origin.method_26204().method_9518())
                        .method_27695(class_124.field_1064, class_124.field_1051), true);
                if (player instanceof class_3222 serverPlayer) {
                    Guide.hint(serverPlayer, Guide.Hint.CORRUPTED);
                }
                // Pitch is 0.8 plus a random value in [0, 1) times 0.4, giving a range of 0.8 up
                // to just under 1.2.
                level.method_8396(null, pos, ModSounds.CORRUPTED_DENY.get(), class_3419.field_15245, 0.8f,
                        0.8f + level.field_9229.method_43057() * 0.4f);
            }
            return class_1269.method_29236(level.field_9236);
        }
        return class_1269.field_5811;
    }

    @Override
    public class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state) {
        // The block entity's components are copied onto the clone stack, so the picked item
        // carries the origin and shows its name.
        class_1799 stack = super.method_9574(level, pos, state);
        if (level.method_8321(pos) instanceof CorruptedBlockEntity be) {
            stack.method_57365(be.method_57590());
        }
        return stack;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CorruptedBlockEntity(pos, state);
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        // Random ticks are enabled for every state, so method_9514 is called whatever FULL is.
        return true;
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // Con il finale REPAIR i blocchi corrotti si ripristinano poco a poco.
        if (random.method_43048(4) == 0
                && LannelioWorldData.get(level.method_8503()).ending()
                == StoryRules.Ending.REPAIR) {
            Corruption.restore(level, pos);
        }
    }
}
