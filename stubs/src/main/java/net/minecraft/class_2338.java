// Stand-in for Minecraft's BlockPos (class_2338): an immutable block position with neighbours, long packing and box iteration.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 method_49638(class_2374 pos) {
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    // Packing: x in 26 bits, z in 26 bits, y in 12 bits.
    public long method_10063() {
        return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | ((long) method_10264() & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new class_2338(x, y, z);
    }

    public class_2338 method_10062() { return this; }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() { return method_10069(0, 1, 0); }

    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }

    public class_2338 method_10074() { return method_10069(0, -1, 0); }

    public class_2338 method_10095() { return method_10069(0, 0, -1); }

    public class_2338 method_10093(class_2350 dir) {
        return method_10069(dir.hostOffsetX(), dir.hostOffsetY(), dir.hostOffsetZ());
    }

    public class_2338 method_33096(int y) { return new class_2338(method_10263(), y, method_10260()); }

    /** Every position in the box spanned by a and b (inclusive), x fastest, then y, then z; made lazily. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        int x0 = Math.min(a.method_10263(), b.method_10263()), x1 = Math.max(a.method_10263(), b.method_10263());
        int y0 = Math.min(a.method_10264(), b.method_10264()), y1 = Math.max(a.method_10264(), b.method_10264());
        int z0 = Math.min(a.method_10260(), b.method_10260()), z1 = Math.max(a.method_10260(), b.method_10260());
        long count = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);
        return () -> new Iterator<>() {
            long index;

            @Override public boolean hasNext() { return index < count; }

            @Override public class_2338 next() {
                if (index >= count) throw new NoSuchElementException();
                long i = index++;
                int dx = x1 - x0 + 1, dy = y1 - y0 + 1;
                // Each step builds a new immutable position, unlike Minecraft, whose iteration
                // reuses one mutable position and changes it in place, so elements kept from it
                // there need toImmutable.
                return new class_2338(x0 + (int) (i % dx), y0 + (int) (i / dx % dy), z0 + (int) (i / dx / dy));
            }
        };
    }

    public static Stream<class_2338> method_20437(class_2338 a, class_2338 b) {
        return StreamSupport.stream(method_10097(a, b).spliterator(), false);
    }

    @Override public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }
}
