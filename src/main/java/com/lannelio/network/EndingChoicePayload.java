/*
 * Carries a single int naming the chosen ending, encoded and decoded by a one-field codec keyed as
 * "ending_choice".
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** The ending the player chose. */
public record EndingChoicePayload(int ending) implements class_8710 {

    /**
     * Key built from "ending_choice" through Lannelio.id.
     */
    public static final class_8710.class_9154<EndingChoicePayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("ending_choice"));
    /**
     * Encodes only the int; no range check, so any value round-trips.
     */
    public static final class_9139<ByteBuf, EndingChoicePayload> STREAM_CODEC =
            class_9139.method_56434(class_9135.field_48550, EndingChoicePayload::ending, EndingChoicePayload::new);

    /**
     * Returns TYPE so the payload reaches the matching handler.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
