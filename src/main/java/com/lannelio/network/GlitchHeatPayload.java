/*
 * Carries a float heat and an int corruption level, written and read in that order by a two-field
 * codec under the "glitch_heat" key.
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** The glitch heat and the current corruption level. */
public record GlitchHeatPayload(float heat, int corruption) implements class_8710 {

    /**
     * Key built from "glitch_heat" through Lannelio.id.
     */
    public static final class_8710.class_9154<GlitchHeatPayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("glitch_heat"));
    /**
     * Float first, then int; the receiver decodes in the same order, and neither value is clamped.
     */
    public static final class_9139<ByteBuf, GlitchHeatPayload> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48552, GlitchHeatPayload::heat,
                    class_9135.field_48550, GlitchHeatPayload::corruption,
                    GlitchHeatPayload::new);

    /**
     * Returns TYPE so the payload reaches its handler.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
