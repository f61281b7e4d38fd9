/*
 * Drives a started Game through the adventure-line feature and checks what it leaves in the server
 * level. It looks for three things: entities counted in a box around a start, marker blocks found
 * by AdventureLineBlock.INSTANCE, and the trail's far end, found by walking the markers outward.
 * Each test starts its own Game in a JUnit temp folder, moves a player with tp commands and
 * advances time with game.tick, so the order of run and tick calls decides what the level holds at
 * each assertion. The first test also stops the game and reads the saved player data back.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2507;
import net.minecraft.class_3218;
import net.minecraft.class_8113;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class AdventureLineTest {

    static int signs(class_3218 level, class_2338 at) {
        // Counts class_8113.class_8123 entities in a box from one block below the start's x and z
        // to two beyond, and from y 60 to 70. Only one placed at or next to the start is seen, and
        // the filter accepts every entity of that class.
        return level.method_8390(class_8113.class_8123.class, new class_238(at.method_10263() - 1, 60, at.method_10260() - 1, at.method_10263() + 2, 70, at.method_10260() + 2), e -> true).size();
    }

    static boolean marker(class_3218 level, class_2338 pos) {
        return level.method_8320(pos).method_27852(AdventureLineBlock.INSTANCE);
    }

    static int markersAround(class_3218 level, class_2338 at) {
        // Scans the 3x3 square centred on at, at its height, so the result runs from 0 to 9.
        int found = 0;
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) if (marker(level, at.method_10069(dx, 0, dz))) found++;
        return found;
    }

    /** Walks the marker blocks from the start to their far end, as a player following the trail. */
    static class_2338 trailEnd(class_3218 level, class_2338 start) {
        // Each pass scans a 7x7 square around the current block and moves to any marker farther
        // from start by method_10262 than the current block. Passes repeat until one moves
        // nowhere; the distance only grows, so the loop ends. With no marker near start it returns
        // start itself.
        class_2338 at = start;
        for (boolean on = true; on; ) {
            on = false;
            for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++) {
                class_2338 next = at.method_10069(dx, 0, dz);
                if (marker(level, next) && next.method_10262(start) > at.method_10262(start)) {
                    at = next;
                    on = true;
                }
            }
        }
        return at;
    }

    static void walkTo(Game game, String name, class_2338 pos) {
        // Adds 0.5 to x and z to stand in the block's centre; y is fixed at 64, one above the y 63
        // the tests start from.
        game.run(name + " tp " + (pos.method_10263() + 0.5) + " 64 " + (pos.method_10260() + 0.5));
    }

    @Test
    void forcedTrailGrowsARowATickFromItsSignAndIsClearedOnArrivalWithTheCellSaved(@TempDir Path world) throws IOException {
        Game game = Game.start(world);
        class_3218 level = game.server.method_30002();
        class_2338 start = new class_2338(20000, 63, -20000);
        walkTo(game, "Player", start);
        game.run("Player say /Bucketadventurelineevent");
        assertTrue(game.player.received.contains("[chat] [AdventureLine] Forced!"));
        assertEquals(1, signs(level, start));
        // The sign is there at once, but the first marker row comes one tick later.
        game.tick(1);
        assertTrue(marker(level, start));
        // This trail heads off the axes: its first row is still three blocks side by side.
        assertEquals(3, markersAround(level, start));
        game.tick(1);
        // After a second tick the trail has grown, so its end lies past start but within
        // method_10262 of 8.
        double step = trailEnd(level, start).method_10262(start);
        assertTrue(step > 0 && step <= 8, "" + step);

        // 1300 ticks let the trail finish before the player walks to its end; one tick after
        // arrival both ends are grass again and the sign is gone.
        game.tick(1300);
        class_2338 end = trailEnd(level, start);
        walkTo(game, "Player", end);
        game.tick(1);
        assertEquals(class_2246.GRASS_BLOCK, level.method_8320(start).method_26204());
        assertEquals(class_2246.GRASS_BLOCK, level.method_8320(end).method_26204());
        assertEquals(0, signs(level, start));

        game.run("stop");
        // Stopping writes the player data, read back from playerdata/<uuid>.dat; the int array
        // holds visited cells as x,z pairs.
        int[] visited = class_2507.method_10633(world.resolve("playerdata/" + game.player.method_5667() + ".dat")).getIntArray("adventureline_visited").orElseThrow();
        Set<String> cells = new HashSet<>();
        // The i + 1 bound skips a trailing odd element instead of reading past the end.
        for (int i = 0; i + 1 < visited.length; i += 2) cells.add(visited[i] + "," + visited[i + 1]);
        // A cell is the block coordinate shifted right by 6, so it floors toward negative numbers:
        // x 20070 gives 313 and z -20000 gives -313.
        assertTrue(cells.contains((end.method_10263() >> 6) + "," + (end.method_10260() >> 6)), cells.toString());
    }

    @Test
    void aTrailIsDueAfterThreeHoursOfPlay(@TempDir Path world) {
        Game game = Game.start(world);
        class_3218 level = game.server.method_30002();
        class_2338 start = new class_2338(25000, 63, 25000);
        game.run("join Adv1");
        walkTo(game, "Adv1", start);
        // 216000 ticks is three hours at 20 ticks a second; no sign exists at that tick, but one
        // does on the next.
        game.tick(216000);
        assertEquals(0, signs(level, start));
        game.tick(1);
        assertEquals(1, signs(level, start));
        game.tick(1);
        assertTrue(marker(level, start));
    }

    @Test
    void forcingAgainLeadsToTheNearestUnvisitedUntilNoneIsLeft(@TempDir Path world) {
        Game game = Game.start(world);
        class_3218 level = game.server.method_30002();
        class_2338 start = new class_2338(-20000, 63, 20000);
        // The bucket lets the narrator's lines through; the water bucket turns each 700-tick event into a mocking line.
        game.run("Player give calmerex:reassurance_bucket");
        game.run("Player give minecraft:water_bucket");
        Set<class_2338> ends = new HashSet<>();
        // At most 12 attempts; the loop stops early once forcing places no sign, which means no
        // target is left.
        for (int trail = 0; trail < 12; trail++) {
            walkTo(game, "Player", start);
            game.run("Player say /Bucketadventurelineevent");
            if (signs(level, start) == 0) break;
            game.tick(1300);
            class_2338 end = trailEnd(level, start);
            // add returns false on a repeated end, so each trail must lead somewhere new.
            assertTrue(ends.add(end), ends.toString());
            walkTo(game, "Player", end);
            game.tick(1);
        }
        // 200 more ticks let the queued narrator lines reach the player before the no_target
        // check.
        game.tick(200);
        // More than one trail must have been made, and at most 11, so some attempt found no
        // target.
        assertTrue(ends.size() > 1 && ends.size() <= 11, ends.toString());
        assertTrue(game.player.received.stream().anyMatch(l -> l.endsWith("msg.calmerex.adventure_line.no_target")));
    }
}
