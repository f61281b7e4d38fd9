/*
 * Runs at the start of each method_7328 item drop by a class_1657. For a non-empty
 * ReassuranceBucketItem stack dropped by a class_3222, it tells BucketTracker that the bucket was
 * lost.
 */
package org.calmerex.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.calmerex.BucketTracker;
import org.calmerex.ReassuranceBucketItem;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class DropMixin {

    /**
     * Срабатывает когда игрок выбрасывает любой предмет — реагируем только на ведро.
     */
    @Inject(
            method = "method_7328(Lnet/minecraft/class_1799;Z)Lnet/minecraft/class_1542;",
            at = @At("HEAD")
    )
    private void onDrop(class_1799 stack, boolean throwRandomly, CallbackInfoReturnable<class_1542> cir) {
        // A null or empty stack cannot be the bucket.
        if (stack == null || stack.method_7960()) return;
        if (!(stack.method_7909() instanceof ReassuranceBucketItem)) return;

        // Only a class_3222 dropping player is handled; any other class_1657 instance returns here.
        if (!((Object) this instanceof class_3222 player)) return;
        class_3218 level  = player.method_51469();

        // Called at HEAD, before the original method creates anything. The call happens whatever
        // the original later returns.
        BucketTracker.INSTANCE.onBucketLost(player, level);
    }
}
