/*
 * Exercises the watcher that HorrorWatcherTracker.INSTANCE.spawnWatcher places near a player. It
 * also covers what follows when one player is given two buckets, that chain on peaceful, and the
 * penalty for a player who picked a bucket up and then lived without it. Each test starts its own
 * game on a temporary world, advances it with game.tick and text verbs, and judges the outcome
 * from nearby entities, active effects and the lines each player received.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1538;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_7260;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class WatcherAndResonanceTest {

    /**
     * A box reaching range each way from the player; only entities for which method_5805 is true
     * and that are not class_3222 count, so players are never returned.
     */
    static <T extends class_1297> List<T> near(class_3222 p, Class<T> type, double range) {
        class_238 box = new class_238(p.method_23317() - range, p.method_23318() - range, p.method_23321() - range,
                p.method_23317() + range, p.method_23318() + range, p.method_23321() + range);
        return p.method_51469().method_8390(type, box, e -> e.method_5805() && !(e instanceof class_3222));
    }

    static long lines(class_3222 p, String start) {
        return p.received.stream().filter(l -> l.startsWith(start)).count();
    }

    static void look(Game game, String name, class_243 at) {
        game.run(name + " look " + at.field_1352() + " " + at.field_1351() + " " + at.field_1350());
    }

    @Test
    void theWatcherStandsOffUntilLookedAtThenLeavesWithItsSoundsAndLine(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("join Watch1");
        game.run("Watch1 give calmerex:reassurance_bucket");
        class_3222 p = game.player("Watch1");
        HorrorWatcherTracker.INSTANCE.spawnWatcher(p, p.method_51469());
        class_1308 watcher = near(p, class_1308.class, 15).get(0);
        double dx = watcher.method_23317() - p.method_23317(), dz = watcher.method_23321() - p.method_23321();
        // Only horizontal distance is checked: dx=6, dz=8 gives 10 and passes, and height is
        // ignored.
        assertTrue(Math.hypot(dx, dz) >= 8 && Math.hypot(dx, dz) <= 14);
        assertEquals(1, lines(p, "[sound]"));

        // Looks at the eye position minus the watcher's offset, i.e. straight away from it; with
        // dx=10, dz=0 the target is eye minus (10,0,0). Twenty ticks of that must not remove it.
        look(game, "Watch1", p.method_33571().method_1020(new class_243(dx, 0, dz)));
        game.tick(20);
        assertTrue(watcher.method_5805());
        look(game, "Watch1", watcher.method_33571());
        game.tick(1);
        assertTrue(watcher.method_31481());
        // Looking at it removes it within one tick and adds exactly two sound lines to the one
        // from spawning, one of them the glass break.
        assertEquals(3, lines(p, "[sound]"));
        assertTrue(p.received.contains("[sound] minecraft:block.glass.break volume 1.0 pitch 1.00"));
        game.tick(200);
        assertTrue(p.received.stream().anyMatch(l -> l.endsWith("msg.horror.watcher_gone")));
    }

    @Test
    void aPlayerHasOneWatcherAtATimeAndADeadOneIsForgotten(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("join Watch2");
        class_3222 p = game.player("Watch2");
        HorrorWatcherTracker.INSTANCE.spawnWatcher(p, p.method_51469());
        HorrorWatcherTracker.INSTANCE.spawnWatcher(p, p.method_51469());
        List<class_1308> watchers = near(p, class_1308.class, 15);
        assertEquals(1, watchers.size());
        class_1308 first = watchers.get(0);
        game.run("Watch2 tp " + first.method_23317() + " " + first.method_23318() + " " + first.method_23321());
        game.run("Watch2 kill");
        game.tick(1);
        HorrorWatcherTracker.INSTANCE.spawnWatcher(p, p.method_51469());
        watchers = near(p, class_1308.class, 15);
        assertEquals(1, watchers.size());
        // The new spawn must succeed and give another object, so a dead watcher no longer blocks
        // the one-at-a-time rule.
        assertNotSame(first, watchers.get(0));
    }

    @Test
    void twoBucketsBringResonanceAndItsWardenDiesWithThePlayerWhoseDeathIsBroadcast(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("join Res1");
        game.run("join Res2");
        class_3222 p = game.player("Res1");
        game.run("Res1 give calmerex:reassurance_bucket 2");
        game.tick(1);
        // After one tick the two given buckets count as one and a single title line has arrived;
        // by tick 401 there are twelve title lines and effect field_5919.
        assertEquals(1, DungeonTest.buckets(p));
        assertEquals(1, lines(p, "[title]"));
        game.tick(400);
        assertTrue(p.hasEffect(class_1294.field_5919));
        assertEquals(12, lines(p, "[title]"));
        game.tick(120);
        // x must differ from 0.5 while x and z stay within 100 of 0.5: x=40.5, z=-60.5 passes,
        // x=0.5 fails.
        assertTrue(p.method_23317() != 0.5 && Math.abs(p.method_23317() - 0.5) <= 100 && Math.abs(p.method_23321() - 0.5) <= 100);
        game.tick(100);
        for (var effect : List.of(class_1294.field_5920, class_1294.field_5911, class_1294.field_5909, class_1294.field_5916)) assertTrue(p.hasEffect(effect));
        game.tick(200);
        // By tick 821 (1+400+120+100+200) a class_7260 stands within 2; the peaceful test waits
        // the same 821 ticks for its class_1538.
        class_7260 warden = near(p, class_7260.class, 2).get(0);
        game.tick(200);
        assertEquals(1, near(p, class_1538.class, 1).size());
        assertTrue(p.received.stream().anyMatch(l -> l.endsWith("msg.calmerex.resonance.9")));

        game.run("Res1 die");
        // The player's death must take the class_7260 with it and reach the other player by chat.
        assertFalse(warden.method_5805());
        assertTrue(game.player("Res2").received.contains("[chat] msg.calmerex.resonance.death_broadcast[Res1]"));
    }

    @Test
    void onPeacefulLightningStrikesWhereTheWardenWouldCome(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("difficulty peaceful");
        game.run("join Res3");
        class_3222 p = game.player("Res3");
        game.run("Res3 give calmerex:reassurance_bucket 2");
        // The event at 700 only mocks, so no watcher (a warden among them) comes.
        game.run("Res3 give minecraft:water_bucket");
        game.tick(821);
        assertEquals(1, near(p, class_1538.class, 1).size());
        game.tick(300);
        // Spans -100 to 400 vertically and a million either way flat, with an always-true filter,
        // so any class_7260 there fails.
        assertTrue(p.method_51469().method_8390(class_7260.class, new class_238(-1e6, -100, -1e6, 1e6, 400, 1e6), e -> true).isEmpty());
    }

    @Test
    void anHourWithoutTheBucketBringsNauseaAndALineEachHourOnlyToThoseWhoMetIt(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("join Miss1");
        game.run("join Miss2");
        game.run("Miss2 tp 50.5 64 50.5");
        for (String line : new String[]{"Miss1 give calmerex:reassurance_bucket", "Miss1 drop", "Miss1 pickup", "Miss1 drop",
                "Miss2 give calmerex:reassurance_bucket", "Miss2 drop"}) game.run(line);
        class_3222 met = game.player("Miss1"), stranger = game.player("Miss2");
        // 72000 ticks is one hour at 20 ticks a second; the effect must be absent at tick 71999
        // and present at 72000.
        game.tick(71999);
        assertFalse(met.hasEffect(class_1294.field_5916));
        game.tick(1);
        assertTrue(met.hasEffect(class_1294.field_5916));
        // Miss2 was given a bucket and dropped it but never picked one up, and gets no field_5916.
        assertFalse(stranger.hasEffect(class_1294.field_5916));
        game.tick(72000);
        assertTrue(met.hasEffect(class_1294.field_5916));
        game.run("Miss1 give calmerex:reassurance_bucket");
        // The event on the first held tick only mocks, so no shuffle takes the bucket out of the hand.
        game.run("Miss1 give minecraft:water_bucket");
        game.tick(400);
        // Exactly two such lines over the whole run, matching the two hour marks passed without
        // the bucket.
        assertEquals(2, met.received.stream().filter(l -> l.contains("msg.calmerex.missing.")).count());
    }
}
