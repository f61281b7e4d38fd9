// Stand-in for InGameHud: the action-bar overlay message with its timer, and the HUD callback.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    public class_2561 field_2018;
    public int field_2041;

    /**
     * The tinted flag is ignored here, while the game keeps it to cycle the message's colour.
     */
    public void method_1758(class_2561 message, boolean tinted) {
        field_2018 = message;
        field_2041 = 60;
    }

    public void method_1732(class_2561 name) {
        // This stub uses literal text, where the game uses a translatable key.
        method_1758(class_2561.method_43470("Now playing: " + name.getString()), true);
    }

    /** Centred 68 pixels above the bottom, fading out over the last 20 ticks. */
    public void method_55800(class_332 context, class_9779 counter) {
        if (field_2018 == null || field_2041 <= 0) return;
        int alpha = Math.min(255, (int) ((field_2041 - counter.method_60637(false)) * 255 / 20));
        if (alpha <= 8) return;
        class_310 mc = class_310.method_1551();
        class_1041 w = mc.method_22683();
        context.method_27534(mc.field_1772, field_2018, w.method_4486() / 2, w.method_4502() - 68, alpha << 24 | 0xFFFFFF);
    }

    public void render(class_332 context, class_9779 counter) {
        HudRenderCallback.EVENT.invoker().onHudRender(context, counter);
        if (!class_310.method_1551().field_1690.field_1842) method_55800(context, counter);
    }

    public void tick() {
        if (field_2041 > 0) field_2041--;
    }
}
