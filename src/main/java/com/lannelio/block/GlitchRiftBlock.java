/*
 * Declares the rift as a block that owns a block entity. It has a single WATERLOGGED property,
 * false by default, and reports still water while that property is set. Every state returns the
 * same render type and the same fixed outline, so the player can aim at a block that draws no
 * model of its own. The block entity made for each placed rift does the work. Its ticker is handed
 * out only when the requested type is the registered GLITCH_RIFT type, with one tick method for
 * the client world and another for the server.
 */
package com.lannelio.block;

import com.lannelio.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * Blocco della fessura: invisibile (lo disegna RiftRenderer), con un'entità che ne fa il lavoro
 * e un contorno da mirare (il Sigillo lo usa). Può stare in acqua.
 */
public final class GlitchRiftBlock extends class_2237 {
    /**
     * Codec the block-entity base class asks for through method_53969; it rebuilds the block from
     * its properties by calling this constructor.
     */
    public static final MapCodec<GlitchRiftBlock> CODEC = method_54094(GlitchRiftBlock::new);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    /**
     * Box from 2,0,2 to 14,16,14: full height but inset on the sides. It is returned for every
     * state, and it is what the player aims at.
     */
    private static final class_265 OUTLINE = class_2248.method_9541(2, 0, 2, 14, 16, 14);

    public GlitchRiftBlock(class_4970.class_2251 properties) {
        super(properties);
        // Every new rift starts dry. Setting the property in the default state works only because
        // method_9515 has already added WATERLOGGED to the state builder during the super
        // constructor.
        this.method_9590(this.field_10647.method_11664().method_11657(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(WATERLOGGED);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Same render type for every state, so the rift's look comes from its renderer rather than
        // from a block model.
        return class_2464.field_11455;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return OUTLINE;
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // A waterlogged rift reports still water (the false argument asks for the non-falling
        // state). A dry one keeps the inherited fluid state.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GlitchRiftBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // method_31618 returns the tick method only when type matches GLITCH_RIFT and null
        // otherwise. The level flag field_9236 picks clientTick or serverTick, so each side runs
        // its own.
        return method_31618(type, ModBlockEntities.GLITCH_RIFT.get(),
                level.field_9236 ? GlitchRiftBlockEntity::clientTick : GlitchRiftBlockEntity::serverTick);
    }
}
