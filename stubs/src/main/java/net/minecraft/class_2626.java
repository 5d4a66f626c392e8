// Stand-in for Minecraft's BlockUpdateS2CPacket (class_2626): tells a client the block state at a position.
package net.minecraft;

public class class_2626 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2680 state;

    public class_2626(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    public class_2626(class_1922 world, class_2338 pos) { this(pos, world.method_8320(pos)); }

    public class_2338 hostPos() { return pos; }

    @Override public void hostPrint() { host.Out.print("host", "block update " + pos.method_23854() + ": " + state); }
}
