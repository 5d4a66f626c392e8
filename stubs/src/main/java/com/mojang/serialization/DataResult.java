// Stand-in for DataFixerUpper's DataResult: the value a codec produced, or the error message saying why it could not.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }

    public boolean isSuccess() { return error == null; }

    public boolean isError() { return error != null; }

    /** The value, or empty on error. */
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }

    /** The error message, or empty on success. */
    public Optional<String> error() { return Optional.ofNullable(error); }

    /** Like result(), but first hands any error message to onError (e.g. a logger). */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error);
        return result();
    }

    /** The value; on error throws IllegalStateException with the message. */
    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error);
        return value;
    }

    /** The value; on error throws the exception made from the message. */
    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (error != null) throw exception.apply(error);
        return value;
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return error != null ? new DataResult<>(null, error) : success(function.apply(value));
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return error != null ? new DataResult<>(null, error) : function.apply(value);
    }

    /** Rewrites the error message; a success is unchanged. */
    public DataResult<R> mapError(Function<String, String> function) {
        return error != null ? new DataResult<>(null, function.apply(error)) : this;
    }

    @Override
    public String toString() { return error != null ? "DataResult.Error[" + error + "]" : "DataResult.Success[" + value + "]"; }
}
