/*
 * Carries a float shake intensity and an int duration in ticks, written and read in that order
 * under the "shake" key.
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Camera shake for the receiving player. */
public record ShakePayload(float intensity, int ticks) implements class_8710 {

    /**
     * Key built from "shake" through Lannelio.id.
     */
    public static final class_8710.class_9154<ShakePayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("shake"));
    /**
     * Intensity first, then ticks; neither value is checked, so zero or negative numbers pass
     * through as sent.
     */
    public static final class_9139<ByteBuf, ShakePayload> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48552, ShakePayload::intensity,
                    class_9135.field_48550, ShakePayload::ticks,
                    ShakePayload::new);

    /**
     * Returns TYPE so the payload reaches the shake handler.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
