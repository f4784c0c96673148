// Replacement for the port layer's StreamCodec: 1.21's network codecs.
package com.morecubic.port1201;

import com.mojang.datafixers.util.Function3;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
        return operation.apply(this);
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> soi = this;
        return new StreamCodec<>() {
            @Override
            public O decode(B buf) {
                return to.apply(soi.decode(buf));
            }

            @Override
            public void encode(B buf, O value) {
                soi.encode(buf, from.apply(value));
            }
        };
    }

    /** The three fields in order, then the constructor. */
    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            Function3<T1, T2, T3, C> constructeur) {
        // Only this three-field form exists here, while 1.21's StreamCodec also offers composites
        // of other field counts.
        return new StreamCodec<>() {
            @Override
            public C decode(B buf) {
                return constructeur.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf));
            }

            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, g1.apply(value));
                c2.encode(buf, g2.apply(value));
                c3.encode(buf, g3.apply(value));
            }
        };
    }

    @FunctionalInterface
    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }
}
