/*
 * Checks the behaviour the mod hooks into game methods: first-pickup and loss lines, effects and a
 * zombie when the bucket is dropped, game-mode, advancement, crafting and LAN lines, a locked
 * inventory that refuses menus, note chests that go once emptied, dropped buckets that do not
 * despawn and resist some damage, and visited adventure cells saved with player data. Most tests
 * drive a Game through launcher lines with the join, run and craft helpers, tick long enough for
 * queued lines to go out, then count matching received lines; some call game methods on entities
 * or chests directly.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6885;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The jobs the mod joins through mixins, run through the launcher's verbs and the host methods the game calls. */
class MixinJobsTest {
    /**
     * A verb rather than a full line; run puts the player's name in front of it.
     */
    private static final String BUCKET = "give calmerex:reassurance_bucket";

    @TempDir Path world;

    private static class_3222 join(Game g, String name) {
        g.run("join " + name);
        return g.player(name);
    }

    private static long count(class_3222 p, String text) {
        // Matches the text anywhere in a line, so a key prefix counts all its numbered variants.
        return p.received.stream().filter(l -> l.contains(text)).count();
    }

    private static void run(Game g, String name, String... verbs) {
        for (String verb : verbs) g.run(name + " " + verb);
    }

    /** 160 crafts from the selected slot, given these planks every so many crafts. */
    private static void craft(Game g, String name, int planks, int every) {
        // With every 32 and 64 planks, a stack comes at crafts 0, 32, 64, 96 and 128; with every
        // 160 only at craft 0, so one plank serves a single craft and the other 159 have nothing.
        for (int i = 0; i < 160; i++) {
            if (i % every == 0) g.run(name + " give minecraft:oak_planks " + planks);
            g.run(name + " craft");
        }
    }

    /** A player holds the bucket, drops it and goes an hour without it: a note chest is put beside them. */
    private static class_2338 noteChest(Game g, String name) {
        join(g, name);
        run(g, name, BUCKET);
        g.tick(1);
        // One tick in hand, then the drop and a move to (20, 64, 20); 72000 ticks later the note
        // chest is expected one block east.
        run(g, name, "drop", "tp 20 64 20");
        g.tick(72000);
        return new class_2338(21, 64, 20);
    }

    @Test
    void theFirstTouchOfABucketGivesTheFirstPickupLineOnce() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix1");
        // The water bucket is dropped and picked up, and the bucket is given straight into the
        // inventory, neither of which counts as a first pickup.
        run(g, "Mix1", "give minecraft:water_bucket", "drop", "pickup", BUCKET, "select 1", "drop");
        assertTrue(p.effects.isEmpty(), "touching another item is no first pickup");
        // The bucket is picked up twice, but only one first-pickup line comes.
        run(g, "Mix1", "pickup", "drop", "pickup");
        g.tick(200);
        assertEquals(1, count(p, "msg.calmerex.first_pickup."), p.received.toString());
    }

    @Test
    void droppingTheMetBucketSickensAndWeakensAndBringsAZombieNearby() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix2");
        run(g, "Mix2", BUCKET, "drop");
        assertTrue(p.effects.isEmpty(), "not met yet");
        run(g, "Mix2", "pickup", "give minecraft:water_bucket", "select 1", "drop");
        assertTrue(p.effects.isEmpty(), "another item dropped");
        run(g, "Mix2", "select 0", "drop");
        // Only the drop of the bucket that was picked up adds the two effects.
        assertEquals(List.of(class_1294.field_5916, class_1294.field_5911), new ArrayList<>(p.effects.keySet()));
        List<class_1297> zombies = new ArrayList<>();
        // Collects every class_1299.field_6051 entity in the level; exactly one must exist, close
        // to the player.
        g.server.method_30002().method_27909().forEach(e -> { if (e.method_5864() == class_1299.field_6051) zombies.add(e); });
        assertEquals(1, zombies.size());
        assertTrue(zombies.get(0).method_24515().method_10262(p.method_24515()) <= 8);
        run(g, "Mix2", BUCKET);
        g.tick(150);
        // Within 150 ticks of getting a bucket again, exactly one bucket_lost line has arrived.
        assertEquals(1, count(p, "msg.calmerex.bucket_lost."), p.received.toString());
        // A player that is not a server player, as the client's own in creative, drops one too.
        class_1657 client = new class_1657(g.server.method_30002(), new GameProfile(UUID.randomUUID(), "Client")) {
            @Override public void method_7353(class_2561 message, boolean overlay) {}
        };
        // Dropping still returns a class_1542 for this player that does not send messages.
        assertInstanceOf(class_1542.class, client.method_7328(new class_1799(calmerex.REASSURANCE_BUCKET), false));
    }

    @Test
    void aGameModeChangeGivesTheNewModesLineOnlyWhenTheModeChanged() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix3");
        // Adventure is set before the bucket is carried; the second creative changes nothing, so
        // only one game-mode line comes, for creative.
        run(g, "Mix3", "gamemode adventure", BUCKET, "gamemode creative", "gamemode creative");
        g.tick(200);
        assertEquals(1, count(p, "msg.calmerex.gamemode."), p.received.toString());
        assertEquals(1, count(p, "msg.calmerex.gamemode.creative."));
    }

    @Test
    void anAdvancementGivesItsOwnLineOrAGenericOne() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix4");
        run(g, "Mix4", BUCKET, "advancement minecraft:story/mine_stone", "advancement minecraft:story/unlisted");
        g.tick(150);
        // A listed advancement gets its own key; an unlisted one gets a generic key ending in one
        // digit.
        assertEquals(1, count(p, "msg.calmerex.adv.vanilla.specific.story_mine_stone"), p.received.toString());
        assertEquals(1, p.received.stream().filter(l -> l.matches(".*msg\\.calmerex\\.adv\\.vanilla\\.\\d")).count());
    }

    @Test
    void recipesAdventuringTimeOtherNamespacesAndRegrantsGiveNoAdvancementLine() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix5");
        // The first mine_stone is granted before the bucket and the second is a regrant; the
        // recipe, adventuring_time and calmerex ones are skipped, leaving only the greeting.
        run(g, "Mix5", "advancement minecraft:story/mine_stone", BUCKET, "advancement minecraft:story/mine_stone",
                "advancement minecraft:recipes/misc/stick", "advancement minecraft:adventure/adventuring_time", "advancement calmerex:story/mine_stone");
        g.tick(150);
        assertEquals(1, count(p, "msg.calmerex.join."), "lines are being sent");
        assertEquals(0, count(p, "msg.calmerex.adv."), p.received.toString());
    }

    @Test
    void craftingWithTheBucketInHandRunsThroughTheMixin() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix6");
        run(g, "Mix6", BUCKET, "offhand");
        craft(g, "Mix6", 64, 32);
        g.tick(150);
        // About one craft in ten queues a line: 160 crafts give none once in twenty million runs.
        assertTrue(count(p, "msg.calmerex.craft.") > 0, p.received.toString());
    }

    @Test
    void craftsWithoutTheBucketInHandOrThatMakeNothingGiveNoLine() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix7");
        // Crafts before the bucket give no line; after it, only the first of 160 crafts has a
        // plank.
        craft(g, "Mix7", 64, 32);
        run(g, "Mix7", BUCKET, "offhand");
        craft(g, "Mix7", 1, 160);
        g.tick(150);
        assertEquals(1, count(p, "msg.calmerex.join."), "lines are being sent");
        assertEquals(0, count(p, "msg.calmerex.craft."), p.received.toString());
    }

    @Test
    void aLockedInventoryRefusesMenusWithTheHintUntilTheLockEnds() {
        Game g = Game.start(world);
        class_3218 w = g.server.method_30002();
        w.method_8652(new class_2338(1, 64, 0), class_2246.field_10034.method_9564(), 3);
        g.run("Player say /Bucketabsurdevent 19");
        g.run("Player open");
        // Event 19 locks the inventory: the direct call returns an empty OptionalInt, and with the
        // open verb that makes two refused attempts and two hints.
        assertEquals(OptionalInt.empty(), g.player.method_17355((class_2595) w.method_8321(new class_2338(1, 64, 0))));
        assertEquals(2, count(g.player, "[actionbar] msg.calmerex.event.absurd.inv_locked_hint"));
        assertEquals(0, count(g.player, "[menu]"));
        // After 1200 ticks the lock is over and the menu opens.
        g.tick(1200);
        g.run("Player open");
        assertEquals(1, count(g.player, "[menu] Chest"));
    }

    @Test
    void aNoteChestGoesOnceEmptied() {
        Game g = Game.start(world);
        class_2338 pos = noteChest(g, "Mix8");
        class_3218 w = g.server.method_30002();
        assertInstanceOf(class_2595.class, w.method_8321(pos));
        // Taking the note empties the chest, and both its block entity and its block are gone.
        run(g, "Mix8", "open", "take");
        assertNull(w.method_8321(pos));
        assertTrue(w.method_8320(pos).method_26215());
    }

    @Test
    void onlyANoteChestWithNothingLeftGoes() {
        Game g = Game.start(world);
        class_2338 pos = noteChest(g, "Mix9"), own = new class_2338(25, 64, 25);
        class_3218 w = g.server.method_30002();
        class_2595 note = (class_2595) w.method_8321(pos);
        // Dirt put in slot 0 keeps the chest from being empty after the note in slot 13 is taken
        // out.
        note.method_5447(0, new class_1799(class_1802.field_8831, 1));
        note.method_5434(13, 1);
        assertSame(note, w.method_8321(pos), "the dirt is still in");
        w.method_8652(own, class_2246.field_10034.method_9564(), 3);
        // A chest placed directly, emptied the same way, stays since it is not a note chest.
        class_2595 mine = (class_2595) w.method_8321(own);
        mine.method_5447(0, new class_1799(class_1802.field_8831, 1));
        mine.method_5434(0, 1);
        assertSame(mine, w.method_8321(own), "not a note chest");
        // Taking the dirt empties the note chest, which then goes.
        note.method_5434(0, 1);
        assertNull(w.method_8321(pos));
    }

    @Test
    void aDroppedBucketNeverDespawns() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix10");
        class_1542 bucket = p.method_7328(new class_1799(calmerex.REASSURANCE_BUCKET, 1), false);
        class_1542 dirt = p.method_7328(new class_1799(class_1802.field_8831, 1), false);
        // 6001 ticks is one past the 6000-tick age at which the dirt item is gone; the bucket
        // stays.
        g.tick(6001);
        assertFalse(bucket.method_31481());
        assertTrue(dirt.method_31481());
    }

    @Test
    void aLyingBucketTakesNoCactusOrExplosionDamage() {
        Game g = Game.start(world);
        class_3222 p = join(g, "Mix11");
        class_3218 w = g.server.method_30002();
        class_1542 bucket = p.method_7328(new class_1799(calmerex.REASSURANCE_BUCKET, 1), false);
        class_1542 dirt = p.method_7328(new class_1799(class_1802.field_8831, 1), false);
        // Each of the three damage types is refused: method_64397 returns false and the bucket
        // remains.
        for (var type : List.of(class_8111.field_42344, class_8111.field_42331, class_8111.field_42332)) {
            assertFalse(bucket.method_64397(w, new class_1282(type, null), 100));
        }
        assertFalse(bucket.method_31481());
        assertTrue(dirt.method_64397(w, new class_1282(class_8111.field_42344, null), 100));
        // Dirt takes the same damage and is gone; class_8111.LAVA is accepted and removes the
        // bucket too.
        assertTrue(bucket.method_64397(w, new class_1282(class_8111.LAVA, null), 100));
        assertTrue(dirt.method_31481() && bucket.method_31481());
    }

    @Test
    void visitedAdventureCellsAreWrittenWithThePlayerDataAndReadBackAtTheNextJoin(@TempDir Path other) throws Exception {
        Game g = Game.start(world);
        g.run("join Mix12");
        g.run("leave Mix12");
        // Mix12 first joins world, then the game starts on other, so each folder has its own
        // player data.
        g = Game.start(other);
        class_3222 p = join(g, "Mix12");
        class_3218 w = g.server.method_30002();
        class_2378<class_3195> structures = w.method_30349().method_30530(class_7924.field_41246);
        // Asks the level for a village_plains position near class_2338.field_10980 and takes the
        // first result.
        class_2338 village = w.method_14178().method_12129().method_12103(w, class_6885.method_40246(structures.method_46746(
                class_5321.method_29179(class_7924.field_41246, class_2960.method_60654("minecraft:village_plains"))).orElseThrow()),
                class_2338.field_10980, 80, false).getFirst();
        // Ten blocks from a structure, the trail to the nearest one ends at its first tick.
        run(g, "Mix12", "tp " + (village.method_10263() + 10) + " 64 " + village.method_10260(), "say /Bucketadventurelineevent");
        g.tick(1);
        g.run("leave Mix12");
        // The saved player file holds the visited cells as an int array; two entries mean one x,z
        // pair.
        int[] cells = class_2507.method_10633(other.resolve("playerdata/" + p.method_5667() + ".dat")).getIntArray("adventureline_visited").orElseThrow();
        assertEquals(2, cells.length);
        // Cells are 64 blocks wide: shifting left by 6 turns cell (3, -2) into block (192, 64,
        // -128).
        class_2338 cell = new class_2338(cells[0] << 6, 64, cells[1] << 6);
        // The visit is stored per world: the first folder's player data has none, the second's has
        // it after a restart.
        assertFalse(AdventureLineTracker.INSTANCE.isVisited(join(Game.start(world), "Mix12"), cell), "that world's data has no visits");
        assertTrue(AdventureLineTracker.INSTANCE.isVisited(join(Game.start(other), "Mix12"), cell));
    }

    @Test
    void openingToLanGivesTheHostTheLineOnlyWhenItOpened(@TempDir Path other) {
        Game g = Game.start(world);
        g.run("lan");
        run(g, "Player", BUCKET);
        // The first opening comes before the bucket is carried; the second, with the bucket, gives
        // no line because it does not open again.
        g.run("lan");
        g.tick(150);
        assertEquals(1, count(g.player, "msg.calmerex.join."), "lines are being sent");
        assertEquals(0, count(g.player, "lan_open"), "the second opening failed");
        g = Game.start(other);
        run(g, "Player", BUCKET);
        g.run("lan");
        g.tick(100);
        // On a fresh world, opening with the bucket carried gives exactly one lan_open line.
        assertEquals(1, count(g.player, "msg.calmerex.mp.lan_open."), g.player.received.toString());
    }
}
