// Stand-in for Minecraft's ChunkPos (class_1923): a 16x16 column position, packed into a long.
package net.minecraft;

public class class_1923 {
    private final int x, z;

    public class_1923(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public static long method_37232(class_2338 pos) { return pack(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    private static long pack(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

    public int hostX() { return x; }

    public int hostZ() { return z; }

    public long hostToLong() { return pack(x, z); }

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.x == x && c.z == z; }

    /**
     * Hashes the packed long; Minecraft's ChunkPos mixes x and z with its own formula.
     */
    @Override public int hashCode() { return Long.hashCode(hostToLong()); }

    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
