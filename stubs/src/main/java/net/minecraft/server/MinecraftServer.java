// Stand-in for MinecraftServer: one overworld, the player manager, commands, a task queue and the tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3485;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final Path worldDir;
    private final long seed;
    public class_1267 difficulty = class_1267.NORMAL;
    private class_3218 overworld;
    private final class_3324 playerManager = new class_3324(this);
    private final class_3485 templates = new class_3485();
    private final class_2170 commands = new class_2170();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path worldDir, long seed) {
        this.worldDir = worldDir;
        this.seed = seed;
    }

    /** Mods are loaded, commands registered and the world loaded; then SERVER_STARTED fires. */
    public void start() {
        standin.Loader.runEntrypoints();
        CommandRegistrationCallback.EVENT.invoker().register(commands.dispatcher, new class_7157(), class_2170.class_5364.field_25421);
        method_3735();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void method_3735() {
        overworld = new class_3218(this, seed);
    }

    /** One tick: queued tasks, the world (time, entities, players), then END_SERVER_TICK, then the client. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        if (class_310.method_1551() != null) class_310.method_1551().tick();
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs a command (without its slash) as a player. */
    public void runCommand(class_3222 player, String command) {
        commands.execute(new class_2168(this, player.method_51469(), player), command);
    }

    /** Every player leaves, so their data is written. */
    public void stop() {
        for (class_3222 p : new ArrayList<>(playerManager.method_14571())) playerManager.leave(p);
    }

    public class_3324 method_3760() { return playerManager; }

    public class_3218 method_30002() { return overworld; }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return key.equals(class_1937.field_25179) ? overworld : null;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath()).normalize();
    }

    public class_3485 method_27727() { return templates; }
}
