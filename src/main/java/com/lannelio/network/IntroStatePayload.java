/*
 * Carries one flag saying whether the intro has started, encoded by a single boolean codec under
 * the "intro_state" key.
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Whether the intro has started. */
public record IntroStatePayload(boolean started) implements class_8710 {

    /**
     * Key built from "intro_state" through Lannelio.id.
     */
    public static final class_8710.class_9154<IntroStatePayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("intro_state"));
    /**
     * Typed on class_9129 rather than a plain ByteBuf, so it can only be registered where that
     * buffer type is supplied.
     */
    public static final class_9139<class_9129, IntroStatePayload> STREAM_CODEC =
            class_9139.method_56434(class_9135.field_48547, IntroStatePayload::started, IntroStatePayload::new);

    /**
     * Returns TYPE for routing.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
