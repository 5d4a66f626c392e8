/*
 * Carries a single int kind to the client; the codec writes and reads that one int, and the type
 * key decides which handler receives it.
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** One creepy moment for the client, named by kind: 0 is the flicker. */
public record CreepyPayload(int kind) implements class_8710 {

    /**
     * The only kind named here; any other int still decodes unchanged, since the codec does no
     * range check.
     */
    public static final int FLICKER = 0;

    /**
     * Key built from "creepy" through Lannelio.id; it must be distinct from every other payload's
     * key.
     */
    public static final class_8710.class_9154<CreepyPayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("creepy"));
    public static final class_9139<ByteBuf, CreepyPayload> STREAM_CODEC =
            class_9139.method_56434(class_9135.field_48550, CreepyPayload::kind, CreepyPayload::new);

    /**
     * Returns the shared key so the network layer can match this payload to its codec and handler.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
