package org.calmerex.mixin;

import java.util.OptionalInt;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;

import org.calmerex.InventoryLockTracker;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class InventoryOpenMixin {

    @Inject(
            method = "method_17355",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onOpenMenu(class_3908 menuProvider, CallbackInfoReturnable<OptionalInt> cir) {
        class_3222 player = (class_3222)(Object)this;
        // Players who are not locked pass through untouched.
        if (!InventoryLockTracker.INSTANCE.isLocked(player.method_5667())) return;

        player.method_7353(
                class_2561.method_43471("msg.calmerex.event.absurd.inv_locked_hint"),
                true
        );
        // Returning an empty id at HEAD skips the whole original method, so no menu opens while
        // locked, and callers get no null.
        cir.setReturnValue(OptionalInt.empty());
    }
}
