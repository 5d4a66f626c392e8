// Stand-in for Minecraft's OverlayTexture (class_4608): packs the hurt/flash overlay coordinates passed with each vertex.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = hostPack(0, 10);

    private class_4608() {
    }

    /** u = white flash strength (0..15), v = 3 when hurt, 10 otherwise. */
    public static int hostPack(int u, int v) {
        return u | v << 16;
    }
}
