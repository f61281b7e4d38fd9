/*
 * Starts a Game on a temporary world folder and checks the dungeon bookkeeping: the
 * calmerex_dungeons.json file with nextDungeonIndex and spawnedDungeons, the /Bucketdungeon spawn
 * and tp commands, the pedestals that hand out one reassurance bucket, and the note chest naming
 * the current dungeon after long stretches without the bucket. Expected dungeon positions are
 * recomputed by aim and checked against the saved JSON and the chat lines players get, so the
 * assertions only hold if the game derives its targets the same way. Some tests stop the game and
 * start again on the same folder to show that the saved state is read back.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8113;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Dungeons, the pedestals and the note that points to the current dungeon. */
class DungeonTest {

    /**
     * Reads the save file the game writes into the world folder; a missing file makes
     * Files.readString throw.
     */
    static JsonObject saved(Path world) throws IOException {
        return JsonParser.parseString(Files.readString(world.resolve("calmerex_dungeons.json"))).getAsJsonObject();
    }

    /** Where dungeon n is aimed: n * 10000 blocks out, at an angle seeded with the index. */
    static int[] aim(int index) {
        // Seeding Random with index × 31337 makes the angle repeatable; for index 2 the point lies
        // 20000 blocks from the origin, and the int casts truncate toward zero.
        double angle = new Random(index * 31337L).nextDouble() * 2 * Math.PI;
        return new int[]{(int) (Math.cos(angle) * index * 10000), (int) (Math.sin(angle) * index * 10000)};
    }

    /**
     * Counts slots holding the reassurance bucket rather than items, so a stack of two would count
     * as one.
     */
    static int buckets(class_3222 p) {
        int n = 0;
        for (int i = 0; i < p.method_31548().method_5439(); i++) if (p.method_31548().method_5438(i).method_7909() == calmerex.REASSURANCE_BUCKET) n++;
        return n;
    }

    /** The model each pedestal display near the point shows. */
    static List<String> displays(class_3218 level, double x, double y, double z) {
        // Collects class_8113.class_8122 entities in a 4-block box centred on the point and maps
        // each one to a name such as pedestal_full, taken from its item's class_9334.field_54199
        // component.
        return level.method_8390(class_8113.class_8122.class, new net.minecraft.class_238(x - 2, y - 2, z - 2, x + 2, y + 2, z + 2), e -> true)
                .stream().map(d -> d.method_48900().method_58694(class_9334.field_54199).method_12832()).toList();
    }

    @Test
    void newWorldGetsDungeonOneAndSpawnBuildsTheNextFurtherOutTellsEveryoneAndIsReadBack(@TempDir Path world) throws IOException {
        Game game = Game.start(world);
        int[] one = aim(1), two = aim(2);
        // A fresh world already has dungeon 1 saved at y 64; the compact JSON text is compared, so
        // its form matters.
        assertEquals("[[" + one[0] + ",64," + one[1] + "]]", saved(world).get("spawnedDungeons").toString());
        // The blank template places nothing, so the pedestal stands at the generator's fallback spot.
        assertEquals(class_2246.field_10499, game.server.method_30002().method_8320(new class_2338(one[0], 33, one[1] + 19)).method_26204());
        // The display is searched one block above the pedestal block at y 33, centred on it, hence
        // the half-block offsets and y 34.5.
        assertEquals(List.of("pedestal_full"), displays(game.server.method_30002(), one[0] + 0.5, 34.5, one[1] + 19.5));

        game.run("join Dung1");
        // Spawning builds dungeon 2 at aim(2), 20000 blocks out instead of 10000.
        game.run("Player say /Bucketdungeon spawn");
        // In the chat line the coordinates are separated by comma and space, unlike the saved
        // JSON.
        String told = "[chat] msg.calmerex.dungeon.appeared[" + two[0] + ", 64, " + two[1] + "]";
        assertTrue(game.player("Dung1").received.contains(told), game.player("Dung1").received.toString());
        assertTrue(game.player.received.containsAll(List.of(told, "[chat] [Dungeon] Spawned dungeon #2")));
        // With dungeon 2 built, the counter points at 3.
        assertEquals(3, saved(world).get("nextDungeonIndex").getAsInt());

        game.run("stop");
        // A second start on the same folder leaves the counter at 3, and tp reads the saved list
        // back: the player lands centred on dungeon 2's column, one block above its y of 64.
        Game again = Game.start(world);
        assertEquals(3, saved(world).get("nextDungeonIndex").getAsInt());
        again.run("Player say /Bucketdungeon tp");
        assertEquals(List.of(two[0] + 0.5, 65.0, two[1] + 0.5), List.of(again.player.method_23317(), again.player.method_23318(), again.player.method_23321()));
    }

    @Test
    void tpIsRefusedWhileTheSavedListIsEmptyAndSpawnGoesOnFromTheSavedIndex(@TempDir Path world) throws IOException {
        // With an empty saved list and index 4, the start adds no dungeon 1, as the single saved
        // entry checked below shows.
        Files.writeString(world.resolve("calmerex_dungeons.json"), "{\"nextDungeonIndex\": 4, \"spawnedDungeons\": []}");
        Game game = Game.start(world);
        game.run("Player say /Bucketdungeon tp");
        assertTrue(game.player.received.contains("[error] No dungeon spawned yet! Use /Bucketdungeon spawn first."));
        // The refused tp leaves the player where it started, one block above class_1937.GRASS_Y.
        assertEquals(class_1937.GRASS_Y + 1, game.player.method_23318());

        game.run("Player say /Bucketdungeon spawn");
        int[] four = aim(4);
        assertTrue(game.player.received.contains("[chat] [Dungeon] Spawned dungeon #4"));
        // Spawn goes on from the saved index 4, and the list then holds only that dungeon.
        assertEquals("[[" + four[0] + ",64," + four[1] + "]]", saved(world).get("spawnedDungeons").toString());
    }

    @Test
    void aTargetInWaterOrLavaMovesToTheFirstDryColumnOfTheRings(@TempDir Path world) throws IOException {
        Game game = Game.start(world);
        int[] two = aim(2);
        class_3218 level = game.server.method_30002();
        // The aimed column and the point 16 blocks back on both axes are both filled, so the
        // expected result at offset (-16, +16) depends on the order in which the ring offsets are
        // tried.
        level.method_8652(new class_2338(two[0], 63, two[1]), class_2246.field_10382.method_9564(), 3);
        level.method_8652(new class_2338(two[0] - 16, 63, two[1] - 16), class_2246.field_10164.method_9564(), 3);
        game.run("Player say /Bucketdungeon spawn");
        // Index 1 of the saved list, since dungeon 1 is entry 0.
        assertEquals("[" + (two[0] - 16) + ",64," + (two[1] + 16) + "]", saved(world).get("spawnedDungeons").getAsJsonArray().get(1).toString());
    }

    @Test
    void firstJoinGetsOnePedestalWhoseBucketIsGivenOnce(@TempDir Path world) {
        Game game = Game.start(world);
        class_3218 level = game.server.method_30002();
        game.run("join Ped1");
        // The pedestal appears on the first tick after the first join, four blocks east: player
        // block x 100 gives pedestal x 104.
        game.run("Ped1 tp 100.5 64 100.5");
        game.tick(1);
        class_3222 p = game.player("Ped1");
        assertTrue(p.received.contains("[chat] msg.calmerex.pedestal_spawned"));
        assertEquals(class_2246.field_10499, level.method_8320(new class_2338(104, 64, 100)).method_26204());
        assertEquals(List.of("pedestal_full"), displays(level, 104.5, 65.5, 100.5));

        // Using the pedestal hands over its bucket and switches the display to pedestal_empty.
        game.run("Ped1 use");
        assertEquals(1, buckets(p));
        assertEquals(List.of("pedestal_empty"), displays(level, 104.5, 65.5, 100.5));

        // Rejoining brings no second pedestal or announcement, and the first stays empty.
        game.run("leave Ped1");
        game.run("join Ped1");
        game.run("Ped1 tp 100.5 64 100.5");
        game.tick(1);
        assertFalse(game.player("Ped1").received.contains("[chat] msg.calmerex.pedestal_spawned"));
        assertEquals(List.of("pedestal_empty"), displays(level, 104.5, 65.5, 100.5));
    }

    @Test
    void theDungeonPedestalGivesOnlyToTheFirstAndNeverClaimsTheirOwnFromAfar(@TempDir Path world) {
        Game game = Game.start(world);
        int[] one = aim(1);
        // Puts the player at dungeon 1's pedestal, y 33 and z + 19, the spot checked in the first
        // test.
        String there = "tp " + (one[0] + 0.5) + " 33 " + (one[1] + 19.5);
        game.run("join Ped2");
        game.run("join Ped3");
        game.tick(1);
        game.run("Ped2 " + there);
        game.run("Ped2 use");
        assertEquals(List.of("pedestal_empty"), displays(game.server.method_30002(), one[0] + 0.5, 34.5, one[1] + 19.5));
        // Ped2's second use must not claim the pedestal placed at its own first join elsewhere, so
        // it still holds exactly one bucket; Ped3 finds this one empty.
        game.run("Ped2 use");
        game.run("Ped3 " + there);
        game.run("Ped3 use");
        assertEquals(1, buckets(game.player("Ped2")));
        assertEquals(0, buckets(game.player("Ped3")));
    }

    @Test
    void halfAnHourWithoutTheBucketBringsANoteOnTheCurrentDungeonAndAnHourLaterAnother(@TempDir Path world) throws IOException {
        Game game = Game.start(world);
        class_3218 level = game.server.method_30002();
        game.run("Player say /Bucketdungeon spawn");
        // Turns the saved [x,y,z] into the form the note name carries: [100,64,-200] becomes X:
        // 100, Y: 64, Z: -200.
        String dungeon = saved(world).get("spawnedDungeons").getAsJsonArray().get(1).toString().replaceAll("\\[(.*),(.*),(.*)]", "X: $1, Y: $2, Z: $3");
        game.run("join Note0");
        game.run("join Note1");
        game.run("Note0 tp 300.5 64 300.5");
        game.run("Note1 tp 500.5 64 500.5");
        game.run("Note1 give calmerex:reassurance_bucket");
        // A water bucket carried turns every 700-tick event into a mocking line, so none moves Note1.
        game.run("Note1 give minecraft:water_bucket");
        // 40000 ticks with the bucket carried bring no note.
        game.tick(40000);
        // After the drop, 35999 ticks give no chest; on tick 36000, half an hour at 20 ticks a
        // second, one stands east of Note1 at (501, 64, 500).
        game.run("Note1 drop");
        game.tick(35999);
        assertNull(level.method_8321(new class_2338(501, 64, 500)));
        game.tick(1);
        class_2595 chest = (class_2595) level.method_8321(new class_2338(501, 64, 500));
        // Slot 13 of the chest holds the note whose name carries the dungeon coordinates.
        assertEquals("msg.calmerex.note.name[" + dungeon + "]", chest.method_5438(13).method_58694(class_9334.field_49631).getString());

        // The next note comes 72000 ticks after the first, this time south at (500, 64, 501), the
        // east spot still holding the first chest.
        game.tick(71999);
        assertNull(level.method_8321(new class_2338(500, 64, 501)));
        game.tick(1);
        assertEquals(class_2246.field_10034, level.method_8320(new class_2338(500, 64, 501)).method_26204());
        // Note0, who never carried a bucket, gets no note line over the same time.
        assertTrue(game.player("Note0").received.stream().noneMatch(l -> l.contains("note")));
    }

    @Test
    void noNoteWhileABucketIsCarriedAndTheNoteGoesToTheInventoryWhenNoSpotBesideIsFree(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("join Note2");
        game.run("Note2 tp 700.5 64 700.5");
        // Stone on the eight spots one and two blocks out along both axes leaves no place for a
        // note chest.
        for (int d : new int[]{1, -1, 2, -2}) {
            game.server.method_30002().method_8652(new class_2338(700 + d, 64, 700), class_2246.STONE.method_9564(), 3);
            game.server.method_30002().method_8652(new class_2338(700, 64, 700 + d), class_2246.STONE.method_9564(), 3);
        }
        game.run("Note2 give calmerex:reassurance_bucket");
        game.tick(1);
        // Selecting slot 1 takes the bucket out of hand, so 80000 ticks pass with it carried but
        // not held, and no note comes.
        game.run("Note2 select 1");
        game.tick(80000);
        class_3222 p = game.player("Note2");
        assertTrue(p.received.stream().noneMatch(l -> l.contains("note")));
        game.run("Note2 select 0");
        // The bucket was last in hand 80000 ticks back, and the note arrives one tick after the
        // drop, not 36000 ticks later.
        game.run("Note2 drop");
        game.tick(1);
        assertTrue(p.received.contains("[chat] msg.calmerex.note.chat.0"));
        // With no free spot beside, the note lands in slot 0, emptied by the drop, as paper
        // carrying the note name key.
        assertTrue(p.method_31548().method_5438(0).toString().contains("minecraft:paper \"msg.calmerex.note.name["));
    }
}
