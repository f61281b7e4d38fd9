package org.calmerex.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.calmerex.BucketEventListeners;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1132.class)
public class LanOpenMixin {

    /**
     * At RETURN the original's result is known: true only when the game was opened to LAN.
     */
    @Inject(method = "method_3763", at = @At("RETURN"))
    private void onOpenToLan(class_1934 gameMode, boolean cheats, int port, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return; // не открылось
        // The host is the client's own player; its server-side entity is found by UUID.
        class_3222 host = ((class_1132)(Object)this).method_3760()
                .method_14602(class_310.method_1551().field_1724.method_5667());
        BucketEventListeners.onLanOpen(host);
    }
}
