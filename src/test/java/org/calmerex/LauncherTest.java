/*
 * Runs launcher lines against a Game and checks both the printed output and what a second start on
 * the same world folder finds. printed swaps System.out for a buffer and turns Out.enabled on only
 * while its lines run, restoring both in a finally block so a failing line cannot leave output
 * redirected for later tests.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;
import standin.Out;

class LauncherTest {

    /** What the launcher prints while the lines run. */
    private static String printed(Game game, String... lines) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        Out.enabled = true;
        try {
            for (String line : lines) game.run(line);
        } finally {
            Out.enabled = false;
            System.setOut(original);
        }
        return out.toString();
    }

    @Test
    void badLinesPrintTheUsageAndTheSessionGoesOn(@TempDir Path world) {
        Game game = Game.start(world);
        String out = printed(game, "fly away", "Player give minecraft:nothing", "tick x", "Player select 12", "Nobody inv", "join Lau1", "Lau1 give minecraft:bucket", "Lau1 inv");
        // The first five lines are each rejected with the usage once, and the session goes on: the
        // later join, give and inv still work.
        assertEquals(5, out.lines().filter(Game.USAGE::equals).count(), out);
        assertTrue(out.contains("Lau1 slot 0 (selected): 1 minecraft:bucket"), out);
    }

    @Test
    void aSecondStartOnTheSameWorldKeepsTheDungeonCounterAndThePlayersData(@TempDir Path world) {
        Game first = Game.start(world);
        first.run("Player say /Bucketdungeon spawn");
        first.run("join Lau2");
        first.run("Lau2 give calmerex:reassurance_bucket");
        first.run("stop");

        Game second = Game.start(world);
        // The counter is 3 because dungeon 2 was spawned in the first session.
        assertEquals(3, BucketDungeonManager.INSTANCE.getNextDungeonIndex());
        second.run("join Lau2");
        // Lau2's bucket, given before the stop, is still in the inventory after the restart.
        assertTrue(BucketEventListeners.hasBucketInInventory(second.player("Lau2")));
    }
}
