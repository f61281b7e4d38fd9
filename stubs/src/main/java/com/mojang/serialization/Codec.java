// Stand-in for DataFixerUpper's Codec: encodes a value to a plain Java value and decodes it back.
package com.mojang.serialization;

import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.IntStream;

public interface Codec<A> {
    /** Encodes to an int[]; decodes from an int[] (anything else is an IllegalArgumentException). */
    Codec<IntStream> INT_STREAM = new Codec<>() {
        @Override
        public Object encode(IntStream value) {
            return value.toArray();
        }

        @Override
        public IntStream decode(Object encoded) {
            if (!(encoded instanceof int[] array)) {
                throw new IllegalArgumentException("Not an int array: " + encoded);
            }
            return Arrays.stream(array.clone());
        }
    };

    Object encode(A value);

    A decode(Object encoded);

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> outer = this;
        return new Codec<>() {
            @Override
            public Object encode(B value) {
                return outer.encode(from.apply(value));
            }

            @Override
            public B decode(Object encoded) {
                return to.apply(outer.decode(encoded));
            }
        };
    }
}
