// Stand-in for Minecraft's ComponentType (class_9331): a kind of data component with its save codec and network codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    private final Codec<T> codec;
    private final class_9139<? super class_9129, T> packetCodec;

    private class_9331(Codec<T> codec, class_9139<? super class_9129, T> packetCodec) {
        this.codec = codec;
        this.packetCodec = packetCodec;
    }

    public static <T> class_9332<T> method_57873() { return new class_9332<>(); }

    /** Save codec, or null for a component that is not saved. */
    public Codec<T> hostCodec() { return codec; }

    /** Network codec, or null. */
    public class_9139<? super class_9129, T> hostPacketCodec() { return packetCodec; }

    public class_2960 hostId() { return class_7923.<class_9331<?>>hostByKey(class_7924.field_49659).method_10221(this); }

    @Override public String toString() {
        class_2960 id = hostId();
        return id != null ? id.toString() : "unregistered component";
    }

    public static final class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9331<T> method_57880() { return new class_9331<>(codec, packetCodec); }
    }
}
