/*
 * After each player touch of an item entity, reports it to BucketTracker.onFirstPickup when the
 * player is a class_3222 and the entity holds a ReassuranceBucketItem.
 */
package org.calmerex.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.calmerex.BucketTracker;
import org.calmerex.ReassuranceBucketItem;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public class PickupMixin {

    /**
     * Перехватываем контакт игрока с ItemEntity.
     * method_5694 — player touch handler для ItemEntity.
     */
    @Inject(
            method = "method_5694",   // player touch
            at = @At("TAIL")
    )
    private void onPlayerTouch(class_1657 player, CallbackInfo ci) {
        // Player instances that are not class_3222 return here without reporting.
        if (!(player instanceof class_3222 serverPlayer)) return;

        class_1542 self = (class_1542)(Object)this;
        if (!(self.method_6983().method_7909() instanceof ReassuranceBucketItem)) return;

        // Runs at TAIL on every touch, not only the first, so deciding whether a touch counts as
        // the first pickup is left to onFirstPickup.
        BucketTracker.INSTANCE.onFirstPickup(serverPlayer);
    }
}
