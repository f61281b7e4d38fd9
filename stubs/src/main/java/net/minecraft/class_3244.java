// Stand-in for ServerPlayNetworkHandler: a packet reaches the player's log, and the local client where it is the local player.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public void method_14364(class_2596 packet) {
        field_14140.receive(packet.toString());
        if (packet instanceof class_2658 custom && field_14140.local) ClientPlayNetworking.receive(custom.payload());
    }
}
