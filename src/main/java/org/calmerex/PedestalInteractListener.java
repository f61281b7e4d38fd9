package org.calmerex;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_3222;
import net.minecraft.class_8150;
import net.minecraft.server.MinecraftServer;

public class PedestalInteractListener {

    /**
     * Only server-side use of an interaction entity by a server player is handled. A pedestal is
     * claimed only through its own interaction entity.
     */
    public static void register() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;

            if (entity instanceof class_8150 interaction) {
                MinecraftServer server = world.method_8503();
                if (server == null) return class_1269.field_5811;

                // The player's own pedestal is tried before the dungeon one.
                if (PedestalSpawner.onInteract(server, serverPlayer, interaction)) {
                    return class_1269.field_5812;
                }

                if (PedestalSpawner.onInteractDungeon(server, serverPlayer, interaction)) {
                    return class_1269.field_5812;
                }
            }

            return class_1269.field_5811;
        });
    }
}
