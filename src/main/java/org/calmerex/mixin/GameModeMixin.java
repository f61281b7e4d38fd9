/*
 * After class_3222's method_7336 returns true, passes the player and the requested game mode to
 * BucketEventListeners.onGameModeChange.
 */
package org.calmerex.mixin;

import net.minecraft.class_1934;
import net.minecraft.class_3222;

import org.calmerex.BucketEventListeners;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class GameModeMixin {

    @Inject(method = "method_7336", at = @At("RETURN"))
    private void onSetGameMode(class_1934 gameType, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return; // режим не сменился
        class_3222 player = (class_3222)(Object)this;
        // The listener receives the argument passed in, not a value read back from the player.
        BucketEventListeners.onGameModeChange(player, gameType);
    }
}
