/*
 * Sends the diary state as four fields that the codec writes and reads in record order: pages,
 * corruption, open flag, ending.
 */
package com.lannelio.network;

import com.lannelio.Lannelio;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** The collected pages, the corruption level, whether the diary should open
 * now, and the ending. */
public record DiaryPayload(int pages, int corruption, boolean open, int ending)
        implements class_8710 {

    /**
     * Key built from "diary"; sender and receiver both look the payload up by it.
     */
    public static final class_8710.class_9154<DiaryPayload> TYPE =
            new class_8710.class_9154<>(Lannelio.id("diary"));
    /**
     * Field order here fixes the wire layout, so reordering or changing a codec breaks decoding on
     * the other side.
     */
    public static final class_9139<ByteBuf, DiaryPayload> STREAM_CODEC =
            class_9139.method_56905(
                    class_9135.field_48550, DiaryPayload::pages,
                    class_9135.field_48550, DiaryPayload::corruption,
                    class_9135.field_48547, DiaryPayload::open,
                    class_9135.field_48550, DiaryPayload::ending,
                    DiaryPayload::new);

    /**
     * Hands back the shared TYPE so this payload is routed to the diary handler.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
