// Replacement for DataFixerUpper's RecordCodecBuilder: builds a record codec from three fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    private <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, O input, Map<String, T> into) {
        return field.encode(ops, getter.apply(input), into);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        MapCodec<O> fields = builder.apply(new Instance<>());
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                return fields.encode(ops, input, new LinkedHashMap<>()).map(ops::createMap);
            }

            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> fields.decode(ops, map));
            }
        };
    }

    public static final class Instance<O> {
        /**
         * Only a three-field group exists here; DataFixerUpper's Instance offers groups of one to
         * sixteen fields.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public static final class P3<O, F1, F2, F3> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;

        P3(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
        }

        public MapCodec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return new MapCodec<>() {
                public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, O input, Map<String, T> into) {
                    return f1.encode(ops, input, into)
                            .flatMap(m -> f2.encode(ops, input, m))
                            .flatMap(m -> f3.encode(ops, input, m));
                }

                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> map) {
                    // The first failing field ends decoding with its error alone, whereas
                    // DataFixerUpper merges the errors of every failing field.
                    return f1.field.decode(ops, map).flatMap(a -> f2.field.decode(ops, map).flatMap(
                            b -> f3.field.decode(ops, map).map(c -> constructor.apply(a, b, c))));
                }
            };
        }
    }
}
