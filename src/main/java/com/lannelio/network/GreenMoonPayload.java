/*
 * Carries one flag saying whether the green moon is active, encoded by a single boolean codec
 * under the "green_moon" key.
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Whether the green moon is active. */
public record GreenMoonPayload(boolean active) implements class_8710 {

    /**
     * Key built from "green_moon" through Lannelio.id.
     */
    public static final class_8710.class_9154<GreenMoonPayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("green_moon"));
    /**
     * One boolean on the wire, mapped straight back into the record.
     */
    public static final class_9139<ByteBuf, GreenMoonPayload> STREAM_CODEC =
            class_9139.method_56434(class_9135.field_48547, GreenMoonPayload::active, GreenMoonPayload::new);

    /**
     * Returns TYPE for routing to the green moon handler.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
