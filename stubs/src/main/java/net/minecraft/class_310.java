// Stand-in for MinecraftClient: the single-player client, in the server's process.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import standin.Out;

public class class_310 {
    private static class_310 instance;
    public final class_315 field_1690 = new class_315();
    public class_3222 field_1724;
    public class_3218 field_1687;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    private final class_1041 window = new class_1041();
    private final class_1144 sounds = new class_1144();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_437 screen;

    private class_310(class_3222 player, class_3218 world) {
        field_1724 = player;
        field_1687 = world;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Host: creates the client for the local player and runs it. */
    public static class_310 start(class_3222 player, class_3218 world) {
        new class_310(player, world).method_1514();
        return instance;
    }

    /** run: the game loop in the game; here it makes this the running client. */
    public void method_1514() {
        instance = this;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return sounds;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host, once per server tick: runs queued tasks, then ticks the HUD. */
    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        field_1705.tick();
    }

    /** Host: draws one frame, at the tick (delta 0). */
    public class_332 render() {
        class_332 context = new class_332();
        field_1705.render(context, x -> 0f);
        return context;
    }

    /** Host: opens the inventory screen and prints its buttons. */
    public void openInventory() {
        screen = new class_490(field_1724);
        screen.init(window.method_4486(), window.method_4502());
        for (int i = 0; i < screen.children.size(); i++) Out.line("button " + i + ": " + screen.children.get(i));
    }

    /** Host: presses button n of the open screen and prints its new label. */
    public void click(int n) {
        if (screen == null || n < 0 || n >= screen.children.size()) {
            Out.line("no button " + n);
            return;
        }
        class_4185 button = screen.children.get(n);
        button.onPress();
        Out.line("button " + n + ": " + button.getMessage().getString());
    }
}
