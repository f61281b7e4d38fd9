package org.calmerex.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_8111;

import org.calmerex.calmerex;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin {

    /**
     * Shadowed so the mixin can read the entity's stack.
     */
    @Shadow public abstract class_1799 method_6983();

    /**
     * Защита лежащего ведра от урона некоторых типов.
     */
    @Inject(
            method = "method_64397",
            at = @At("HEAD"),
            cancellable = true
    )
    private void protectBucket(class_3218 level, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Only entities holding the bucket are checked. Damage from these three sources is
        // blocked; any other source reaches the original.
        if (this.method_6983().method_31574(calmerex.REASSURANCE_BUCKET)) {
            if (source.method_49708(class_8111.field_42344) ||
                    source.method_49708(class_8111.field_42331) ||
                    source.method_49708(class_8111.field_42332)) {
                // Setting a return value at HEAD skips the original, so these sources cause no
                // damage.
                cir.setReturnValue(false);
            }
        }
    }

    /**
     * Запрещаем деспавн для ItemEntity с нашим ведром.
     * Вызывается каждый тик.
     */
    @Inject(
            method = "method_5773",
            at = @At("HEAD")
    )
    private void preventDespawn(CallbackInfo ci) {
        // Uses the same item match as protectBucket, so both hooks cover the same entities. The
        // never-despawn setter runs at HEAD on every tick, before the original ages the entity.
        if (this.method_6983().method_31574(calmerex.REASSURANCE_BUCKET)) {
            class_1542 self = (class_1542)(Object)this;
            self.method_35190();
        }
    }
}
