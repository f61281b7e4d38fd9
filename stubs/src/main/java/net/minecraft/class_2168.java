// Stand-in for ServerCommandSource: who runs a command, where, and where its answers go.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_3218 method_9225, class_1297 method_9228) {
    public class_3222 method_9207() throws CommandSyntaxException {
        if (method_9228 instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here; the game also relays feedback to operators when it is
        // true.
        if (method_9228 instanceof class_3222 player) player.method_7353(feedback.get(), false);
    }

    public void method_9213(class_2561 error) {
        if (method_9228 instanceof class_3222 player) player.receive("[error] " + error.getString());
    }
}
