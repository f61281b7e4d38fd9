// Stand-in for ReadView: player data being read, a compound decoded value by value.
package net.minecraft;

import java.util.Optional;

import com.mojang.serialization.Codec;

public record class_11368(class_2487 nbt) {
    /** Empty where the key is missing or its value does not decode. */
    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        Object encoded = nbt.values.get(key);
        if (encoded == null) return Optional.empty();
        try {
            return Optional.of(codec.decode(encoded));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }
}
