// Replacement for DataFixerUpper's DataResult: either a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * An error here never carries a value, unlike DataFixerUpper, where an error may hold a
     * partial result.
     */
    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> error() {
        return Optional.ofNullable(message);
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
        return message == null ? success(f.apply(value)) : error(message);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> f) {
        return message == null ? f.apply(value) : error(message);
    }
}
