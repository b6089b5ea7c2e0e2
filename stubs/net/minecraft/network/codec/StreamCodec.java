// Stand-in for Minecraft's StreamCodec: payloads stay in memory, as on a local connection, so codecs never run.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {};
    }

    static <B, V, T1, T2> StreamCodec<B, V> composite(StreamCodec<? super B, T1> codec1, Function<V, T1> getter1,
            StreamCodec<? super B, T2> codec2, Function<V, T2> getter2, BiFunction<T1, T2, V> factory) {
        return new StreamCodec<>() {};
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return new StreamCodec<>() {};
    }
}
