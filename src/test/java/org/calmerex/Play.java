package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** A game on a fresh world, driven by launcher verbs, and what the narrator told each player. */
abstract class Play {
    static final String NARRATOR = "[actionbar] \u00a7e[Narrator\u00a7e]: \u00a7f", ABSURD = "msg.calmerex.event.absurd.";
    @TempDir
    Path dir;
    Game game;
    class_3218 world;

    @BeforeEach
    void start() {
        game = Game.start(dir);
        world = game.server.method_30002();
    }

    /** Everyone leaves, as at the launcher's end, so the mod forgets them before the next game. */
    @AfterEach
    void stop() {
        game.run("stop");
    }

    void run(String... lines) {
        for (String line : lines) game.run(line);
    }

    class_3222 p(String name) {
        return game.player(name);
    }

    static List<String> narrated(class_3222 p) {
        return p.received.stream().filter(l -> l.startsWith(NARRATOR)).map(l -> l.substring(NARRATOR.length())).toList();
    }

    /** The narrator said lines starting with these, in this order, maybe with others between. */
    static void assertSaid(class_3222 p, String... starts) {
        int i = 0;
        for (String line : narrated(p)) if (i < starts.length && line.startsWith(starts[i])) i++;
        assertEquals(starts.length, i, narrated(p)::toString);
    }

    static boolean said(class_3222 p, String start) {
        return narrated(p).stream().anyMatch(l -> l.startsWith(start));
    }

    static class_2487 data(class_3222 p, int slot) {
        return p.method_31548().method_5438(slot).method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    static long hold(class_3222 p, int slot) {
        return data(p, slot).method_10537(ReassuranceBucketItem.NBT_HOLD_TICKS).orElse(-1L);
    }

    <T extends class_1297> List<T> all(Class<T> type) {
        java.util.ArrayList<T> found = new java.util.ArrayList<>();
        world.method_27909().forEach(e -> { if (type.isInstance(e) && !e.method_31481()) found.add(type.cast(e)); });
        return found;
    }
}
