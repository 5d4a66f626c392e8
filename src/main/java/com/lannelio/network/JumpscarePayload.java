/*
 * Signals a jumpscare with no data: the payload is only its type, and the codec yields one fixed
 * instance.
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Triggers a jumpscare on the receiving player. */
public record JumpscarePayload() implements class_8710 {

    /**
     * Key built from "jumpscare" through Lannelio.id.
     */
    public static final class_8710.class_9154<JumpscarePayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("jumpscare"));
    /**
     * Writes no bytes and decodes to this one shared instance, which is harmless because the
     * record has no fields.
     */
    public static final class_9139<ByteBuf, JumpscarePayload> STREAM_CODEC =
            class_9139.method_56431(new JumpscarePayload());

    /**
     * Returns TYPE; the key alone tells the receiver what to do.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
