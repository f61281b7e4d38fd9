/*
 * Adds a 20-by-20 button to the targeted screen once method_25426 finishes, tied to
 * BucketMusicPlayer.INSTANCE; each click toggles playback, then rebuilds the label so the glyph
 * matches isPlaying().
 */
package org.calmerex.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_7919;

import org.calmerex.BucketMusicPlayer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1703> {
    /**
     * The null super call only satisfies Java's subclass rule; Mixin merges these members into the
     * target instead of constructing this class.
     */
    protected InventoryScreenMixin() { super(null, null, null); }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void magnificentBucket$onInit(CallbackInfo ci) {
        // x sits 4 past field_2776 + field_2792; y reuses field_2800.
        this.method_37063(class_4185.method_46430(magnificentBucket$musicLabel(), btn -> {
            BucketMusicPlayer.INSTANCE.toggle();
            // Relabelling after toggle(), not before, keeps the glyph from showing the old state.
            btn.method_25355(magnificentBucket$musicLabel());
        }).method_46434(this.field_2776 + this.field_2792 + 4, this.field_2800, 20, 20)
          .method_46436(class_7919.method_47407(class_2561.method_43471("btn.calmerex.music_toggle")))
          .method_46431());
    }

    @Unique
    private static class_2561 magnificentBucket$musicLabel() {
        return class_2561.method_43470(BucketMusicPlayer.INSTANCE.isPlaying() ? "\u25a0" : "\u266a");
    }
}
