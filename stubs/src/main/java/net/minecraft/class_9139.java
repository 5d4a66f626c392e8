// Stand-in for Minecraft's PacketCodec (class_9139): writes a value into a buffer and reads it back; tuple codecs for records.
package net.minecraft;

import com.mojang.datafixers.util.Function4;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Tuple codecs write each field, taken through its getter, with its codec in argument order, and
 * decode reads the fields back in that same order, so the argument order sets the buffer layout;
 * the unit codec writes nothing and throws when asked to encode any value not equal to its own.
 */
public interface class_9139<B, V> {
    V hostDecode(B buf);

    void hostEncode(B buf, V value);

    /** Writes nothing; reads always give value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            @Override public V hostDecode(B buf) { return value; }

            @Override public void hostEncode(B buf, V v) {
                if (!v.equals(value)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'");
            }
        };
    }

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> to) {
        return new class_9139<>() {
            @Override public C hostDecode(B buf) { return to.apply(c1.hostDecode(buf)); }

            @Override public void hostEncode(B buf, C v) { c1.hostEncode(buf, g1.apply(v)); }
        };
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> c1, Function<C, T1> g1,
                                                          class_9139<? super B, T2> c2, Function<C, T2> g2,
                                                          BiFunction<T1, T2, C> to) {
        return new class_9139<>() {
            @Override public C hostDecode(B buf) {
                T1 a = c1.hostDecode(buf);
                T2 b = c2.hostDecode(buf);
                return to.apply(a, b);
            }

            @Override public void hostEncode(B buf, C v) {
                c1.hostEncode(buf, g1.apply(v));
                c2.hostEncode(buf, g2.apply(v));
            }
        };
    }

    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(class_9139<? super B, T1> c1, Function<C, T1> g1,
                                                                  class_9139<? super B, T2> c2, Function<C, T2> g2,
                                                                  class_9139<? super B, T3> c3, Function<C, T3> g3,
                                                                  class_9139<? super B, T4> c4, Function<C, T4> g4,
                                                                  Function4<T1, T2, T3, T4, C> to) {
        return new class_9139<>() {
            @Override public C hostDecode(B buf) {
                T1 a = c1.hostDecode(buf);
                T2 b = c2.hostDecode(buf);
                T3 c = c3.hostDecode(buf);
                T4 d = c4.hostDecode(buf);
                return to.apply(a, b, c, d);
            }

            @Override public void hostEncode(B buf, C v) {
                c1.hostEncode(buf, g1.apply(v));
                c2.hostEncode(buf, g2.apply(v));
                c3.hostEncode(buf, g3.apply(v));
                c4.hostEncode(buf, g4.apply(v));
            }
        };
    }
}
