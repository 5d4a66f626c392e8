// Stand-in for Minecraft's IndexedIterable (class_2359): values with dense raw ids (used by id-based packet codecs).
package net.minecraft;

public interface class_2359<T> extends Iterable<T> {
    /** Raw id of value, -1 when unknown. */
    int hostRawId(T value);

    /** Value with the raw id, null when unknown. */
    T hostByRawId(int id);

    int hostSize();
}
