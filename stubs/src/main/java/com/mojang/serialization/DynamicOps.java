// Stand-in for DataFixerUpper's DynamicOps: how codecs build and read values of one data format (JSON, NBT, ...).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** T is the format's value type. The get methods return an error result when input has another shape. */
public interface DynamicOps<T> {
    /** A value holding an int. */
    T createInt(int value);

    /** A value holding a long. */
    T createLong(long value);

    /** A value holding a float. */
    T createFloat(float value);

    /** A value holding a double. */
    T createDouble(double value);

    /** A value holding a boolean. */
    T createBoolean(boolean value);

    /** A value holding a string. */
    T createString(String value);

    /** A list of the given elements, in order. */
    T createList(List<T> elements);

    /** A map (object / compound) of the given entries, in order. */
    T createMap(Map<String, T> entries);

    /** The number held by input (any numeric kind); codecs narrow it with intValue() etc. */
    DataResult<Number> getNumberValue(T input);

    /** The boolean held by input. */
    DataResult<Boolean> getBooleanValue(T input);

    /** The string held by input. */
    DataResult<String> getStringValue(T input);

    /** The elements of a list input, in order. */
    DataResult<List<T>> getList(T input);

    /** The entries of a map input; a key absent from the result reads as a missing field. */
    DataResult<Map<String, T>> getMap(T input);
}
