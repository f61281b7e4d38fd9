package org.calmerex.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_2595;
import net.minecraft.class_2621;
import net.minecraft.class_3218;

import org.calmerex.BucketNoteManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2621.class)
public class ChestTakeMixin {

    /**
     * Stacks leave a container's slots through method_5434. At RETURN the stack is already out,
     * so the note manager sees what is left in the chest.
     */
    @Inject(method = "method_5434", at = @At("RETURN"))
    private void onTake(int slot, int amount, CallbackInfoReturnable<class_1799> cir) {
        // Only chests in a server level reach the note manager.
        if (!((Object) this instanceof class_2595 chest)) return;
        if (!(chest.method_10997() instanceof class_3218 level)) return;
        BucketNoteManager.INSTANCE.onChestTake(chest.method_11016(), level);
    }
}
