/*
 * Injects at the end of class_1714's static method_17399 and calls BucketEventListeners.onCraft.
 * It does so only when the acting player is a class_3222 and slot 0 of the result container holds
 * a non-empty stack.
 */
package org.calmerex.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3955;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

import org.jspecify.annotations.Nullable;
import org.calmerex.BucketEventListeners;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1714.class)
public class CraftingMixin {

    @Inject(
            method = "method_17399",
            at     = @At("TAIL")
    )
    private static void onCraft(
            class_1703          menu,
            class_3218          level,
            class_1657          player,
            class_8566          craftingInput,
            class_1731          resultContainer,
            @Nullable class_8786<class_3955> recipe,
            CallbackInfo ci
    ) {
        // Player instances that are not class_3222 return here without notifying.
        if (!(player instanceof class_3222 serverPlayer)) return;

        // Срабатываем только если что-то реально скрафтили
        class_1799 result = resultContainer.method_5438(0);
        if (result.method_7960()) return;

        BucketEventListeners.onCraft(serverPlayer);
    }
}
