package com.lannelio.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Origine di un blocco corrotto: lo STATO originale e, se c'era, l'NBT del suo block entity.
 *
 * <p><b>Limite di rete:</b> {@code blockEntityData} viene inviato solo se l'NBT resta sotto
 * {@link #MAX_NETWORK_BYTES}; oltre quel limite il client lo riceve vuoto.
 */
public record CorruptedOrigin(class_2680 state, Optional<class_2487> blockEntityData) {

    /** Limite del codec di rete: evita pacchetti enormi per NBT molto grandi. */
    private static final int MAX_NETWORK_BYTES = 256 * 1024;

    /**
     * Disk form: the "block_entity" key is written only when present, and a missing key reads back
     * as Optional.empty().
     */
    public static final Codec<CorruptedOrigin> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            class_2680.field_24734.fieldOf("state").forGetter(CorruptedOrigin::state),
            class_2487.field_25128.optionalFieldOf("block_entity").forGetter(CorruptedOrigin::blockEntityData)
    ).apply(inst, CorruptedOrigin::new));

    /**
     * The network form differs from CODEC: blockEntityData goes out only while method_47988 stays
     * strictly below MAX_NETWORK_BYTES (262144). Otherwise it is sent empty, never cut down.
     */
    public static final class_9139<ByteBuf, CorruptedOrigin> STREAM_CODEC = class_9139.method_56435(
            class_9135.method_56371(class_2248.field_10651), CorruptedOrigin::state,
            class_9135.method_56382(class_9135.field_48556),
            o -> o.blockEntityData().filter(t -> t.method_47988() < MAX_NETWORK_BYTES),
            CorruptedOrigin::new
    );
}
