/*
 * Hooks the return of class_2985's method_12878. When that method returned true, it passes the
 * shadowed player and the advancement to BucketEventListeners.onAdvancement.
 */
package org.calmerex.mixin;

import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;

import org.calmerex.BucketEventListeners;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2985.class)
public class AdvancementMixin {

    @Shadow private class_3222 field_13391;

    @Inject(method = "method_12878", at = @At("RETURN"))
    private void onAward(class_8779 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        // A false return is skipped, so the listener only hears about calls that reported success.
        if (!cir.getReturnValue()) return;
        // Without a player there is no one to pass on.
        if (field_13391 == null) return;
        BucketEventListeners.onAdvancement(field_13391, advancement);
    }
}
