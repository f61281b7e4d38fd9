// Stand-in for Fabric API's HudRenderCallback: fired by the HUD on every frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(listeners -> (context, counter) -> {
        for (HudRenderCallback l : listeners) l.onHudRender(context, counter);
    });

    void onHudRender(class_332 context, class_9779 counter);
}
