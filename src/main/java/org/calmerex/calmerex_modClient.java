/*
 * Client entry point. It registers the HUD renderer and a receiver for PerspectiveChangePayload.
 * The receiver moves the camera perspective option one step through a three-value cycle, and it
 * ignores the payload's content.
 */
package org.calmerex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_5498;

import org.calmerex.network.PerspectiveChangePayload;

@Environment(EnvType.CLIENT)
public class calmerex_modClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        BucketHudRenderer.register();

        ClientPlayNetworking.registerGlobalReceiver(
                PerspectiveChangePayload.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        class_310 mc = class_310.method_1551();
                        class_5498 current = mc.field_1690.method_31044();
                        // The switch covers all three values, so each packet moves field_26664 to
                        // field_26665, then to field_26666, then back to field_26664.
                        class_5498 next = switch (current) {
                            case field_26664 -> class_5498.field_26665; // в вид сзади
                            case field_26665 -> class_5498.field_26666; // в вид спереди
                            case field_26666 -> class_5498.field_26664; // обратно в первое
                        };
                        mc.field_1690.method_31043(next);
                    });
                }
        );
    }
}
