/*
 * Stores each player's AdventureLineTracker data as an int array under "adventureline_visited".
 * After the load method it reads the array and hands it to onPlayerLoad. After the save method it
 * writes the array that onPlayerSave returns. Both directions use the same Codec.INT_STREAM
 * mapping to and from int[].
 */
package org.calmerex.mixin;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.stream.IntStream;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_3222;

import org.calmerex.AdventureLineTracker;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerNBTMixin {

    /**
     * Читаем adventureline_visited из NBT при загрузке игрока.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void magnificentBucket$onLoad(class_11368 valueInput, CallbackInfo ci) {
        // The xmap turns the decoded IntStream into an int[]. orElse turns a missing key into an
        // empty array, so onPlayerLoad always gets a non-null array.
        int[] arr = valueInput
                .method_71426("adventureline_visited", Codec.INT_STREAM.xmap(IntStream::toArray, Arrays::stream))
                .orElse(new int[0]);
        AdventureLineTracker.INSTANCE.onPlayerLoad(
                (class_3222)(Object)this, arr);
    }

    /**
     * Сохраняем adventureline_visited в NBT.
     * Только если данные не пусты.
     */
    @Inject(method = "method_5652", at = @At("TAIL"))
    private void magnificentBucket$onSave(class_11372 valueOutput, CallbackInfo ci) {
        int[] arr = AdventureLineTracker.INSTANCE.onPlayerSave(
                (class_3222)(Object)this);
        // Empty arrays are not written. On the next load the missing key falls back to the same
        // empty array, so the save-and-load round trip is unchanged.
        if (arr.length > 0) {
            valueOutput.method_71468(
                    "adventureline_visited",
                    Codec.INT_STREAM.xmap(IntStream::toArray, Arrays::stream),
                    arr);
        }
    }
}
