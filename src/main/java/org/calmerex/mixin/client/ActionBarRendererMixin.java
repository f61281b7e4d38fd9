package org.calmerex.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the message drawn by method_55800 with one that is scaled down at high GUI scales and
 * fades out over its last 20 ticks.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class ActionBarRendererMixin {

    /**
     * Runs after every method_1758 call, so each new message starts at 150 whatever value
     * method_1758 stored.
     */
    @Inject(at = @At("RETURN"), method = "method_1758")
    private void onSetOverlayMessage(class_2561 message, boolean tinted, CallbackInfo ci) {
        ((OverlayMessageAccessor) this).setOverlayMessageTime(150);
    }

    @Inject(at = @At("HEAD"), method = "method_55800", cancellable = true)
    private void onRenderOverlayMessage(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Access fields via Accessor
        class_2561 msg = ((OverlayMessageAccessor) this).getOverlayMessage();
        int messageTime = ((OverlayMessageAccessor) this).getOverlayMessageTime();

        // Returning without cancelling lets the original method_55800 run.
        if (msg == null || messageTime <= 0) {
            return;
        }

        float fadeTime = messageTime - deltaTracker.method_60637(false);
        // Fades over the last 20 ticks. For example, 10 ticks left gives 10 * 255 / 20 = 127, and
        // anything above 20 ticks is capped at 255.
        int alpha = (int)(fadeTime * 255.0f / 20.0f);
        if (alpha > 255) {
            alpha = 255;
        }

        // Frames at alpha 8 or less, under about 0.63 ticks left, fall through to the original
        // method.
        if (alpha <= 8) {
            return;
        }

        // Custom rendering with scaled text
        float screenWidth = client.method_22683().method_4486();
        float screenHeight = client.method_22683().method_4502();

        // Use current GUI scale or fall back to the window's scale factor
        int guiScale = client.field_1690.method_42474().method_41753();
        // A non-positive option value falls back to the window's scale factor before the text
        // scale is chosen.
        if (guiScale <= 0) guiScale = client.method_22683().method_4495();
        // Scale text based on GUI scale
        float scale = guiScale >= 5 ? 0.5f : (guiScale == 4 ? 0.6f : (guiScale == 3 ? 0.75f : 1.0f));

        // This push must stay paired with the pop below, so no return may go between them.
        guiGraphics.method_51448().pushMatrix();

        // Scale the text down at higher GUI scales
        guiGraphics.method_51448().scale(scale, scale);

        // Center the text on scaled coordinates
        // Divide the position by scale so the centered position is correct after scaling
        float x = (screenWidth / 2.0f) / scale;
        // With guiScale 4 (scale 0.6) and height 480, y = 428 / 0.6 ≈ 713, which lands back at 428
        // after scaling.
        float y = (screenHeight - 52) / scale;

        // Use alpha in the color
        int color = (alpha << 24) | 0xFFFFFF;

        guiGraphics.method_27534(client.field_1772, msg, (int)x, (int)y, color);

        guiGraphics.method_51448().popMatrix();

        // Cancel vanilla rendering
        ci.cancel();
    }
}
