// Replacement for DataFixerUpper's Codec: turns values into a data format and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = v -> v >= min && v <= max
                ? DataResult.success(v)
                : DataResult.error("Value " + v + " outside of range [" + min + ":" + max + "]");
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
                return check.apply(input).flatMap(v -> INT.encodeStart(ops, v));
            }

            public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
                return INT.parse(ops, input).flatMap(check);
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                return each(input, a -> element.encodeStart(ops, a)).map(ops::createList);
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(items -> each(items, t -> element.parse(ops, t)));
            }
        };
    }

    /**
     * The field is written even when the value equals defaultValue, whereas DataFixerUpper's
     * optionalFieldOf leaves such a field out.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> field = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, A input, Map<String, T> into) {
                return field.encodeStart(ops, input).map(t -> {
                    into.put(name, t);
                    return into;
                });
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields) {
                T t = fields.get(name);
                return DataResult.success(t == null ? defaultValue : field.parse(ops, t).result().orElse(defaultValue));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    /** Like xmap, where reading may fail with an error result. */
    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<S>> to, Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return base.encodeStart(ops, from.apply(input));
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return base.parse(ops, input).flatMap(to);
            }
        };
    }

    /**
     * Stops at the first element that fails and returns only its message, whereas DataFixerUpper's
     * list codec goes on and keeps the decoded elements as a partial result.
     */
    private static <X, Y> DataResult<List<Y>> each(List<X> input, Function<X, DataResult<Y>> f) {
        List<Y> out = new ArrayList<>();
        for (X x : input) {
            DataResult<Y> r = f.apply(x);
            if (r.error().isPresent()) {
                return DataResult.error(r.error().get());
            }
            out.add(r.result().orElseThrow());
        }
        return DataResult.success(out);
    }
}
