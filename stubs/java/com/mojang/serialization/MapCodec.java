// Replacement for DataFixerUpper's MapCodec: encodes a value into, and decodes it from, a map of fields.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A input, Map<String, T> into);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
