// Stand-in for Minecraft's NbtElement (class_2520): a node of the NBT tree; binary read/write, copy, size and SNBT text.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public interface class_2520 {
    byte BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8, LIST = 9, COMPOUND = 10,
            INT_ARRAY = 11, LONG_ARRAY = 12;

    /** Size in bytes this element takes in memory, roughly as the game counts it (used for network limits). */
    int method_47988();

    byte hostType();

    class_2520 hostCopy();

    /** Writes the payload (no type byte, no name). */
    void hostWrite(DataOutput out) throws IOException;

    static class_2520 hostRead(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tree too deep");
        switch (type) {
            case BYTE: return new Value(BYTE, in.readByte());
            case SHORT: return new Value(SHORT, in.readShort());
            case INT: return new Value(INT, in.readInt());
            case LONG: return new Value(LONG, in.readLong());
            case FLOAT: return new Value(FLOAT, in.readFloat());
            case DOUBLE: return new Value(DOUBLE, in.readDouble());
            case STRING: return new Value(STRING, in.readUTF());
            case BYTE_ARRAY: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return new Value(BYTE_ARRAY, b);
            }
            case LONG_ARRAY: {
                long[] l = new long[in.readInt()];
                for (int i = 0; i < l.length; i++) l[i] = in.readLong();
                return new Value(LONG_ARRAY, l);
            }
            case INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new class_2495(a);
            }
            case LIST: return class_2499.hostReadPayload(in, depth);
            case COMPOUND: return class_2487.hostReadPayload(in, depth);
            default: throw new IOException("Unknown NBT type " + type);
        }
    }

    /** A leaf value: a number (byte/short/int/long/float/double), string, byte[] or long[]. */
    final class Value implements class_2520 {
        private final byte type;
        private final Object value;

        public Value(byte type, Object value) {
            this.type = type;
            this.value = value;
        }

        public Object hostValue() { return value; }

        public Number hostNumber() {
            return value instanceof Number n ? n : 0;
        }

        @Override public byte hostType() { return type; }

        @Override public class_2520 hostCopy() {
            if (value instanceof byte[] b) return new Value(type, b.clone());
            if (value instanceof long[] l) return new Value(type, l.clone());
            return this;
        }

        @Override public int method_47988() {
            return switch (type) {
                case BYTE -> 9;
                case SHORT -> 10;
                case INT, FLOAT -> 12;
                case LONG, DOUBLE -> 16;
                case STRING -> 36 + 2 * ((String) value).length();
                case BYTE_ARRAY -> 24 + ((byte[]) value).length;
                default -> 24 + 8 * ((long[]) value).length;
            };
        }

        @Override public void hostWrite(DataOutput out) throws IOException {
            switch (type) {
                case BYTE -> out.writeByte(((Number) value).byteValue());
                case SHORT -> out.writeShort(((Number) value).shortValue());
                case INT -> out.writeInt(((Number) value).intValue());
                case LONG -> out.writeLong(((Number) value).longValue());
                case FLOAT -> out.writeFloat(((Number) value).floatValue());
                case DOUBLE -> out.writeDouble(((Number) value).doubleValue());
                case STRING -> out.writeUTF((String) value);
                case BYTE_ARRAY -> {
                    out.writeInt(((byte[]) value).length);
                    out.write((byte[]) value);
                }
                default -> {
                    long[] l = (long[]) value;
                    out.writeInt(l.length);
                    for (long v : l) out.writeLong(v);
                }
            }
        }

        @Override public boolean equals(Object o) {
            if (!(o instanceof Value v) || v.type != type) return false;
            if (value instanceof byte[] b) return Arrays.equals(b, (byte[]) v.value);
            if (value instanceof long[] l) return Arrays.equals(l, (long[]) v.value);
            return value.equals(v.value);
        }

        @Override public int hashCode() {
            if (value instanceof byte[] b) return Arrays.hashCode(b);
            if (value instanceof long[] l) return Arrays.hashCode(l);
            return value.hashCode();
        }

        @Override public String toString() {
            return switch (type) {
                case BYTE -> value + "b";
                case SHORT -> value + "s";
                case LONG -> value + "L";
                case FLOAT -> value + "f";
                case DOUBLE -> value + "d";
                case STRING -> class_2487.hostQuote((String) value);
                // Array elements carry no B or L suffix here, e.g. [B;1,2], whereas the game's
                // SNBT writes [B;1B,2B] and [L;1L,2L].
                case BYTE_ARRAY -> "[B;" + Arrays.toString((byte[]) value).replaceAll("[\\[\\] ]", "") + "]";
                case LONG_ARRAY -> "[L;" + Arrays.toString((long[]) value).replaceAll("[\\[\\] ]", "") + "]";
                default -> String.valueOf(value);
            };
        }
    }
}
