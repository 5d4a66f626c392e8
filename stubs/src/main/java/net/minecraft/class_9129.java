// Stand-in for Minecraft's RegistryByteBuf (class_9129): a packet buffer view over another ByteBuf (reads/writes go through).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;

import java.nio.ByteOrder;

@SuppressWarnings("deprecation")
public class class_9129 extends SwappedByteBuf {
    private final ByteBuf parent;

    // netty's public delegating buffer swaps byte order; wrapping the parent's little-endian view swaps it back,
    // so every read and write (and the indices) land on the parent in its own big-endian order.
    public class_9129(ByteBuf parent) { this(parent, null); }

    /** registries: all registries are global in this host (class_7923), so the argument is not kept. */
    public class_9129(ByteBuf parent, class_5455 registries) {
        super(parent.order(ByteOrder.LITTLE_ENDIAN));
        this.parent = parent;
    }

    public ByteBuf hostParent() { return parent; }
}
