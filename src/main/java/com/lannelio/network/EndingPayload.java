/*
 * Carries two flags controlling the ending, cinematic then choose, encoded by a two-field codec
 * under the "ending" key.
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Flow of the ending: whether the cinematic plays and whether the choice
 * screen comes up. */
public record EndingPayload(boolean cinematic, boolean choose) implements class_8710 {

    /**
     * Key built from "ending"; must differ from the "ending_choice" key.
     */
    public static final class_8710.class_9154<EndingPayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("ending"));
    /**
     * Writes cinematic before choose and reads them back in that order, so the two flags cannot be
     * swapped without breaking decoding.
     */
    public static final class_9139<ByteBuf, EndingPayload> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48547, EndingPayload::cinematic,
                    class_9135.field_48547, EndingPayload::choose,
                    EndingPayload::new);

    /**
     * Returns TYPE for routing to the ending handler.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
