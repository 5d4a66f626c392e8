// Stand-in for Minecraft's PacketCodecs (class_9135): basic codecs (var-int, bool, float, NBT, raw-id entries, optional).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

public final class class_9135 {
    private class_9135() {}

    public static final class_9139<ByteBuf, Integer> field_48550 = new class_9139<>() {
        @Override public Integer hostDecode(ByteBuf buf) { return hostReadVarInt(buf); }

        @Override public void hostEncode(ByteBuf buf, Integer v) { hostWriteVarInt(buf, v); }
    };

    public static final class_9139<ByteBuf, Boolean> field_48547 = new class_9139<>() {
        @Override public Boolean hostDecode(ByteBuf buf) { return buf.readBoolean(); }

        @Override public void hostEncode(ByteBuf buf, Boolean v) { buf.writeBoolean(v); }
    };

    public static final class_9139<ByteBuf, Float> field_48552 = new class_9139<>() {
        @Override public Float hostDecode(ByteBuf buf) { return buf.readFloat(); }

        @Override public void hostEncode(ByteBuf buf, Float v) { buf.writeFloat(v); }
    };

    /** An NBT compound: type byte then payload (type 0 = none, read as an empty compound). */
    public static final class_9139<ByteBuf, class_2487> field_48556 = new class_9139<>() {
        // Reading here has no size limit, where the game caps the size of NBT read from packets.
        @Override public class_2487 hostDecode(ByteBuf buf) {
            try {
                ByteBufInputStream in = new ByteBufInputStream(buf);
                byte type = in.readByte();
                if (type == 0) return new class_2487();
                if (type != class_2520.COMPOUND) throw new IOException("Not a compound: type " + type);
                return class_2487.hostReadPayload(in, 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override public void hostEncode(ByteBuf buf, class_2487 v) {
            try {
                ByteBufOutputStream out = new ByteBufOutputStream(buf);
                out.writeByte(class_2520.COMPOUND);
                v.hostWrite((java.io.DataOutput) out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    /** A UTF-8 string with a var-int length (for the host's own packets). */
    public static final class_9139<ByteBuf, String> hostString = new class_9139<>() {
        @Override public String hostDecode(ByteBuf buf) {
            // The length is taken as-is with no upper bound, where the game's string codecs reject
            // strings over a maximum length.
            byte[] b = new byte[hostReadVarInt(buf)];
            buf.readBytes(b);
            return new String(b, StandardCharsets.UTF_8);
        }

        @Override public void hostEncode(ByteBuf buf, String v) {
            byte[] b = v.getBytes(StandardCharsets.UTF_8);
            hostWriteVarInt(buf, b.length);
            buf.writeBytes(b);
        }
    };

    /** A value of ids as its raw id (var-int). */
    public static <T> class_9139<ByteBuf, T> method_56371(class_2359<T> ids) {
        return new class_9139<>() {
            @Override public T hostDecode(ByteBuf buf) {
                int id = hostReadVarInt(buf);
                T value = ids.hostByRawId(id);
                if (value == null) throw new IllegalStateException("Unknown raw id " + id);
                return value;
            }

            @Override public void hostEncode(ByteBuf buf, T v) {
                int id = ids.hostRawId(v);
                if (id < 0) throw new IllegalStateException("No raw id for " + v);
                hostWriteVarInt(buf, id);
            }
        };
    }

    public static <B extends ByteBuf, V> class_9139<B, Optional<V>> method_56382(class_9139<B, V> codec) {
        return new class_9139<>() {
            @Override public Optional<V> hostDecode(B buf) { return buf.readBoolean() ? Optional.of(codec.hostDecode(buf)) : Optional.empty(); }

            @Override public void hostEncode(B buf, Optional<V> v) {
                buf.writeBoolean(v.isPresent());
                v.ifPresent(x -> codec.hostEncode(buf, x));
            }
        };
    }

    public static int hostReadVarInt(ByteBuf buf) {
        int value = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public static void hostWriteVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }
}
