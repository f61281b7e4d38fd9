/*
 * Plays the horror and absurd narrator events one at a time through /Buckethorrorevent and
 * /Bucketabsurdevent. It checks what each does to players, inventories, world state and entities,
 * then the narrator keys queued. cmd returns only the lines the local player got from one command,
 * by slicing received from its size before the call, and absurd wraps it for an id. Keys are
 * checked only after a run of ticks, since says and assertSaid read what has been delivered by
 * then.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5498;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class BucketEventsTest extends Play {

    @Test
    void eachHorrorEventPlaysItsPartAndQueuesItsLine() {
        // What the holder gets for events 0-8, and whether a player close by hears it too.
        String[] got = {"ambient.cave", "[damage animation]", "player.hurt volume 0.3", "enderman.stare", "", "", "warden.heartbeat", "ghast.scream", ""};
        boolean[] heard = {true, false, true, true, false, false, true, false, false};
        run("join Near1", "Player give calmerex:reassurance_bucket");
        class_3222 p = game.player, near = p("Near1");
        // The near player's received size is taken before each command, so any growth means they
        // heard that event.
        for (int i = 0; i < 9; i++) {
            int theirs = near.received.size();
            String want = got[i];
            // An empty want matches any line, so events 4, 5 and 8 only need to produce at least
            // one line.
            assertTrue(cmd("Buckethorrorevent " + i).stream().anyMatch(l -> l.contains(want)), want);
            assertEquals(heard[i], near.received.size() > theirs, "event " + i);
        }
        assertTrue(p.hasEffect(class_1294.field_38092));
        run("tick 500");
        says(p, "msg.horror.", "whisper", "false_death", "phantom_step", "stare", "blackout", "wrong_name", "heartbeat", "jumpscare", "mirror");
    }

    @Test
    void theWatcherComesOnceAndGoesWhenLookedAt() {
        // The event is sent twice, yet after 5 ticks the asserts below find a single watcher.
        run("Player give calmerex:reassurance_bucket", "Player look 0.5 0 0.5", "Player say /Buckethorrorevent 9", "Player say /Buckethorrorevent 9", "tick 5");
        List<class_1308> watchers = all(class_1308.class);
        assertEquals(1, watchers.size());
        class_1308 w = watchers.get(0);
        double d = Math.hypot(w.method_23317() - 0.5, w.method_23321() - 0.5);
        // The watcher stands 8 to 14 blocks away horizontally, persistent and with its AI off.
        assertTrue(d >= 8 && d <= 14 && w.persistent && w.aiDisabled, "at " + d);

        int before = game.player.received.size();
        // Turning the look onto the watcher removes it within one tick and yields exactly two
        // sound lines.
        run("Player look " + w.method_23317() + " " + w.method_23320() + " " + w.method_23321(), "tick 1");
        assertTrue(w.method_31481());
        assertEquals(2, game.player.received.subList(before, game.player.received.size()).stream().filter(l -> l.startsWith("[sound] minecraft:")).count());
        run("tick 200");
        // Both calls queue a watcher line although only one watcher spawned.
        assertSaid(game.player, "msg.horror.watcher", "msg.horror.watcher", "msg.horror.watcher_gone");
    }

    /** Lines named after a prefix, or whole keys. */
    static void says(class_3222 p, String prefix, String... names) {
        // Names starting with msg. pass whole; otherwise the prefix is added, so msg.horror. and
        // whisper give msg.horror.whisper.
        assertSaid(p, java.util.Arrays.stream(names).map(n -> n.startsWith("msg.") ? n : prefix + n).toArray(String[]::new));
    }

    /** What the local player got from a command. */
    List<String> cmd(String command) {
        // Slicing from the old size gives only what arrived during this one command.
        int n = game.player.received.size();
        game.run("Player say /" + command);
        return game.player.received.subList(n, game.player.received.size());
    }

    List<String> absurd(int id) {
        return cmd("Bucketabsurdevent " + id);
    }

    @Test
    void eventsOnThePlayerAndTheWorld() {
        // The bucket in the off hand, a water bucket in the main hand: the 700-tick checks only mock.
        run("Player give calmerex:reassurance_bucket", "Player offhand", "Player give minecraft:water_bucket");
        class_3222 p = game.player;
        // The time starts past the first 24000-tick day, so the timeOfDay check below shows it was
        // moved back under 24000.
        world.timeOfDay = 99_999;
        absurd(1);
        absurd(2);
        absurd(4);
        absurd(5);
        assertTrue(p.hasEffect(class_1294.field_5902) && world.timeOfDay < 24_000 && p.method_7344().foodLevel == 0);
        // The player ends 3 blocks from 0.5, 0.5 at 288 degrees: x = 0.5 + 3·0.309 ≈ 1.427 and z =
        // 0.5 − 3·0.951 ≈ −2.353.
        assertEquals(0.5 + 3 * Math.cos(Math.toRadians(288)), p.method_23317(), 1e-9);
        assertEquals(0.5 + 3 * Math.sin(Math.toRadians(288)), p.method_23321(), 1e-9);
        absurd(6);
        assertTrue(world.raining);
        absurd(12);
        assertTrue(world.thundering);
        absurd(13);
        // Event 13 clears both rain and thunder.
        assertFalse(world.raining || world.thundering);
        absurd(7);
        absurd(14);
        absurd(18);
        assertTrue(p.hasEffect(class_1294.field_5905) && p.hasEffect(class_1294.field_5909) && p.hasEffect(class_1294.field_5906));
        // After events 7, 14 and 18 the block under the player is no longer grass.
        assertNotEquals(class_2246.GRASS_BLOCK, world.method_8320(p.method_24515().method_10074()).method_26204());
        assertTrue(absurd(20).stream().anyMatch(l -> l.startsWith("[sound] minecraft:") && l.contains("volume 2.0")));
        assertTrue(absurd(21).stream().anyMatch(l -> l.startsWith("[sound] minecraft:")));
        // With no other player online these play for their lines, which the says list below
        // expects in their nobody or self forms.
        for (int id : new int[]{22, 24, 25, 26, 27}) absurd(id);
        assertTrue(p.hasEffect(class_1294.field_5898) && p.hasEffect(class_1294.field_5924));
        run("Player tp 500 64 500");
        absurd(3);
        // 1100 ticks let every queued line arrive before says checks them.
        run("tick 1100");
        says(p, ABSURD, "gravity", "timeskip", "hunger", "spin", "rain", "thunder", "clear", "invisible", "freeze", "block_swap", "ambient",
                "random_sound", "multiplayer_nobody", "msg.calmerex.line.", "compare_self", "favorite_self", "multiplayer_nobody", "swap_nobody");
    }

    @Test
    void eventsOnItemsAndEntities() {
        run("Player give calmerex:reassurance_bucket", "Player offhand", "Player give minecraft:dirt 5", "Player give minecraft:paper 3", "Player give minecraft:stick 2");
        class_3222 p = game.player;
        class_1661 inv = p.method_31548();
        // The zombie spawns 3 blocks off on both axes, so event 11 has a mob to turn on the
        // player.
        class_1308 zombie = class_1299.field_6051.method_47821(world, new class_2338(3, 64, 3), class_3730.field_16467);
        absurd(16);
        // After event 16 slot 0 keeps its 5 dirt and slots 3 to 8 each hold a single dirt.
        assertEquals("5 minecraft:dirt", inv.method_5438(0).toString());
        for (int i = 3; i < 9; i++) assertEquals("1 minecraft:dirt", inv.method_5438(i).toString());

        absurd(15);
        // Slots 0 to 35 held 5 + 3 + 2 + 6 = 16 items; event 15 drops one as a single item entity,
        // leaving 15.
        assertEquals(15, IntStream.range(0, 36).map(i -> inv.method_5438(i).getCount()).sum());
        assertEquals(1, all(class_1542.class).size());
        assertEquals(1, all(class_1542.class).get(0).method_6983().getCount());

        // Comparing sorted slot strings ignores where each stack went, so the shuffle must keep
        // the same stacks.
        List<String> before = sortedMainSlots(inv);
        absurd(0);
        assertEquals(before, sortedMainSlots(inv));
        absurd(8);
        // Slot 40 holds the bucket moved there by offhand, and event 8 gives it a namechange key
        // as its name.
        assertTrue(inv.method_5438(40).method_58694(class_9334.field_49631).getString().startsWith("msg.calmerex.event.namechange."));
        absurd(9);
        assertEquals(5, all(class_1297.class).stream().filter(e -> e.method_5864() == class_1299.field_6133).count());
        absurd(11);
        assertEquals(p, zombie.target);

        absurd(3);
        // Event 3 moves the player off 0.5, 0.5 and leaves another entity on the old spot at y 64.
        assertTrue(p.method_23317() != 0.5 || p.method_23321() != 0.5);
        assertTrue(all(class_1297.class).stream().anyMatch(e -> e != p && e.method_23317() == 0.5 && e.method_23318() == 64 && e.method_23321() == 0.5));
        run("tick 400");
        says(p, ABSURD, "fill_hotbar", "drop_item", "shuffle", "namechange", "fireworks", "mobfollow", "swap");
    }

    static List<String> sortedMainSlots(class_1661 inv) {
        return IntStream.range(0, 36).mapToObj(i -> inv.method_5438(i).toString()).sorted().toList();
    }

    @Test
    void perspectiveReachesTheClientTheLockRefusesMenusAndTheTinyScaleWearsOff() {
        run("Player give calmerex:reassurance_bucket", "Player give minecraft:water_bucket");
        // The block placed at 2, 64, 0 is what Player open tries to open below.
        world.method_8652(new class_2338(2, 64, 0), class_2246.field_10034.method_9564(), 3);
        class_3222 p = game.player;
        class_1324 scale = p.method_5996(class_5134.field_47760);
        absurd(10);
        absurd(17);
        absurd(19);
        run("Player open", "tick 1");
        // The perspective payload has moved the client camera one step by the tick after.
        assertEquals(class_5498.field_26665, game.client.field_1690.method_31044());
        assertTrue(p.received.contains("[actionbar] " + ABSURD + "inv_locked_hint"));
        // Scale 0.3 still holds after 599 ticks (1 + 598) and is back to 1.0 at the 600th.
        assertEquals(0.3, scale.getValue(), 1e-9);

        run("tick 598");
        assertEquals(0.3, scale.getValue(), 1e-9);
        run("tick 1");
        assertEquals(1.0, scale.getValue(), 1e-9);

        // The lock outlasts the scale: at tick 1199 (600 + 599) opening is refused, and at 1200
        // the chest menu opens.
        run("tick 599", "Player open");
        assertFalse(p.received.contains("[menu] Chest"));
        run("tick 1", "Player open");
        assertTrue(p.received.contains("[menu] Chest"));
        says(p, ABSURD, "perspective", "tiny", "inv_lock");
    }

    @Test
    void eventsAmongPlayersReachTheOthers() {
        run("join Pal1", "join Pal2", "Pal1 give calmerex:reassurance_bucket", "Pal2 give calmerex:reassurance_bucket",
                "Player give calmerex:reassurance_bucket", "Player give minecraft:paper 3");
        class_3222 p = game.player, a = p("Pal1"), b = p("Pal2");
        absurd(22);
        // Event 22 swaps the player's inventory with one pal's; whichever pal now holds the paper
        // in slot 1 is the victim, and the player gets its bucket in slot 0.
        class_3222 victim = a.method_31548().method_5438(1).method_7960() ? b : a;
        assertEquals("3 minecraft:paper", victim.method_31548().method_5438(1).toString());
        assertTrue(p.method_31548().method_5438(1).method_7960() && p.method_31548().method_5438(0).method_7909() == calmerex.REASSURANCE_BUCKET);
        absurd(26);
        // The pal carrying field_5912 is taken as the favourite and must also have two more
        // effects, while the player gets field_5926.
        class_3222 fav = a.hasEffect(class_1294.field_5912) ? a : b;
        assertTrue(fav.hasEffect(class_1294.field_5898) && fav.hasEffect(class_1294.field_5924) && p.hasEffect(class_1294.field_5926));
        absurd(24);
        absurd(25);
        absurd(27);
        run("tick 400");
        says(victim, ABSURD, "inv_swap_victim[Player]");
        says(p, ABSURD, "inv_swap", "favorite[" + fav.describe() + "]", "name_drop.", "compare.", "greet_done");
        // != on two booleans acts as exclusive or: exactly one pal gets the name-drop notice.
        assertTrue(said(a, ABSURD + "name_drop_notify[Player]") != said(b, ABSURD + "name_drop_notify[Player]"));
        // Likewise one pal is greeted and one gets a greet notice, each independently.
        assertTrue(said(a, ABSURD + "greet.") != said(b, ABSURD + "greet.") && said(a, ABSURD + "greet_notify[") != said(b, ABSURD + "greet_notify["));
        for (class_3222 pal : new class_3222[]{a, b}) says(pal, ABSURD, "favorite[" + fav.describe() + "]", "compare.");
    }

    @Test
    void countsEachOtherPlayersFirstYesOrNoAndGivesTheResultAfter15Seconds() throws InterruptedException {
        // A random narrator event elsewhere in this JVM may have started a vote of its own.
        while (VoteManager.INSTANCE.isActive()) Thread.sleep(200);
        // Vote6 holds a bucket and watches the title, the chat and the result; Vote1 to Vote5 are
        // the voters.
        run("join Vote1", "join Vote2", "join Vote3", "join Vote4", "join Vote5", "join Vote6", "Vote6 give calmerex:reassurance_bucket",
                "Player give calmerex:reassurance_bucket", "Player say /Bucketabsurdevent 23");
        // The 15-second wait below is measured in real time from here.
        long started = System.currentTimeMillis();
        class_3222 p = game.player, watcher = p("Vote6");
        assertTrue(watcher.received.contains("[title] msg.calmerex.vote.title"));
        // Two yes against three no; a second vote, the subject's own and a word with more to it count for nothing.
        run("Vote1 say yes", "Vote2 say да", "Vote3 say no", "Vote4 say нет", "Vote5 say  НЕТ ", "Vote1 say yes", "Player say да",
                "Vote6 say yes!", "Player say /Bucketabsurdevent 23", "tick 300");
        // Counted votes are kept out of chat, so the watcher sees only the repeated yes, the
        // subject's да and the yes! with more to it.
        assertEquals(java.util.List.of("[chat] <Vote1> yes", "[chat] <Player> да", "[chat] <Vote6> yes!"),
                watcher.received.stream().filter(l -> l.startsWith("[chat] <")).toList());
        // The second event 23 during the vote gets already_active.
        assertSaid(p, "msg.calmerex.vote.hint", "msg.calmerex.vote.already_active");

        // Sleeps until 15.1 s after the start, never a negative time, then 60 ticks let the result
        // arrive.
        Thread.sleep(Math.max(0, started + 15_100 - System.currentTimeMillis()));
        run("tick 60");
        // Three no against two yes gives result_no and two effects on the subject.
        assertTrue(p.hasEffect(class_1294.field_16595) && p.hasEffect(class_1294.field_5908));
        assertSaid(p, "msg.calmerex.vote.result_no");
        assertSaid(watcher, "msg.calmerex.vote.hint", "msg.calmerex.vote.result_no");
        // After the vote ends, a no is plain chat again.
        run("Vote3 say no");
        assertTrue(watcher.received.contains("[chat] <Vote3> no"));
    }
}
