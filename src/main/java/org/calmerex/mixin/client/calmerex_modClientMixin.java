/*
 * Prints a greeting to standard output whenever class_310's method_1514 is entered; the injection
 * cannot cancel, so the original method body then runs unchanged.
 */
package org.calmerex.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class calmerex_modClientMixin {
    @Inject(at = @At("HEAD"), method = "method_1514")
    private void init(CallbackInfo info) {
        System.out.println("Hello from Magnificent Bucket Client Mixin!");
    }
}
