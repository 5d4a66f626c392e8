// Stand-in for DataFixerUpper's Codec: turns values of one type into and out of any DynamicOps format.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/** Implement encodeStart and parse to write a custom codec; the rest is built on them. */
public interface Codec<A> {
    /** Writes value as a T of ops' format. */
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    /** Reads a value from input, a T of ops' format. */
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** A codec for B that converts to and from A with the given functions. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B value) { return self.encodeStart(ops, from.apply(value)); }

            @Override
            public <T> DataResult<B> parse(DynamicOps<T> ops, T input) { return self.parse(ops, input).map(to); }
        };
    }

    /** This value as the map entry called name; a missing entry is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                // Here errors from reading or writing the value get the key as a prefix, and a
                // missing key reads as Missing key; DataFixerUpper's field codec passes the
                // value's errors through unchanged and words the missing case as No key followed
                // by the name and the input.
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "Missing key \"" + name + "\"");
                return self.parse(ops, value).mapError(e -> name + ": " + e);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, value).mapError(e -> name + ": " + e).map(t -> {
                    out.put(name, t);
                    return out;
                });
            }
        };
    }

    /** Like fieldOf, but a missing entry reads as empty and an empty value writes no entry. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                return value.isPresent() ? field.encode(value.get(), ops, out) : DataResult.success(out);
            }
        };
    }

    /** A list of values of this codec. */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                List<T> out = new ArrayList<>();
                for (int i = 0; i < value.size(); i++) {
                    int index = i;
                    DataResult<T> element = self.encodeStart(ops, value.get(i));
                    if (element.isError()) return element.mapError(e -> "[" + index + "]: " + e);
                    out.add(element.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(elements -> {
                    List<A> out = new ArrayList<>();
                    for (int i = 0; i < elements.size(); i++) {
                        int index = i;
                        // Reading stops at the first failing element and keeps no partial list;
                        // DataFixerUpper's list codec goes through every element and returns an
                        // error that still carries the elements that did decode.
                        DataResult<A> element = self.parse(ops, elements.get(i));
                        if (element.isError()) return DataResult.error(() -> "[" + index + "]: " + element.error().get());
                        out.add(element.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) { return DataResult.success(ops.createInt(value)); }

        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
    };

    Codec<Long> LONG = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long value) { return DataResult.success(ops.createLong(value)); }

        @Override
        public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); }
    };

    Codec<Float> FLOAT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Float value) { return DataResult.success(ops.createFloat(value)); }

        @Override
        public <T> DataResult<Float> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); }
    };

    Codec<Double> DOUBLE = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Double value) { return DataResult.success(ops.createDouble(value)); }

        @Override
        public <T> DataResult<Double> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::doubleValue); }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) { return DataResult.success(ops.createBoolean(value)); }

        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
    };

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) { return DataResult.success(ops.createString(value)); }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };
}
