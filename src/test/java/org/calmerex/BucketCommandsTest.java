/*
 * Sends the operator bucket commands as chat through the Play harness and checks what comes back:
 * confirmation and error lines, effects, spawned mobs and the narrator keys queued. commands
 * splits a comma list and sends each part as a slash command. answers keeps only error lines and
 * bracketed chat lines, so replies can be compared as whole lists.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class BucketCommandsTest extends Play {

    @Test
    void operatorCommandsQueueTheirLinesWithAnIdOrAtRandom() {
        run("Player give calmerex:reassurance_bucket", "Player offhand");
        commands("Player", "Bucketevent 5,Bucketeffect 2,Bucketafk 3,Bucketmilestone 1,Bucketevent,Bucketeffect,Bucketafk,Bucketmilestone,"
                + "Buckethorrorevent,Bucketabsurdevent");
        // 600 ticks let the queued lines play before assertSaid reads them.
        run("tick 600");
        class_3222 p = game.player;
        assertTrue(p.received.containsAll(List.of("[chat] [Line] Line #5 triggered!", "[chat] [Absurd] Random event triggered!",
                "[chat] [Horror] Random event triggered!")));
        assertTrue(p.hasEffect(class_1294.field_5925));
        // Commands given an id must produce that exact key, while those without one are matched by
        // prefix; Bucketmilestone 1 yields the 10min key.
        assertSaid(p, "msg.calmerex.line.5", "msg.calmerex.event.2", "msg.calmerex.afk.3", "msg.calmerex.milestone.10min",
                "msg.calmerex.line.", "msg.calmerex.event.", "msg.calmerex.afk.", "msg.calmerex.milestone.", "msg.horror.", "msg.calmerex.");
    }

    @Test
    void refusesOthersAndIdsOutOfRange() {
        run("join Cmd1");
        commands("Cmd1", "Buckethorrorevent 1,Bucketabsurdevent 1,Bucketevent 1,Bucketeffect 1,Bucketmob,Bucketafk 1,Bucketmilestone 1");
        // A joined player who is not an operator sees all seven commands as unknown, and none of
        // them gives an effect.
        assertEquals(Collections.nCopies(7, "[error] Unknown or incomplete command, see below for error"), answers(p("Cmd1")));
        assertTrue(p("Cmd1").effects.isEmpty());

        // Each id is one past its range, and the error text names the bound, e.g. 10 against a
        // maximum of 9.
        commands("Player", "Buckethorrorevent 10,Bucketabsurdevent 28,Bucketevent 427,Bucketeffect 5,Bucketafk -1,Bucketmilestone 4");
        assertEquals(List.of("more than 9, found 10", "more than 27, found 28", "more than 426, found 427", "more than 4, found 5",
                "less than 0, found -1", "more than 3, found 4"), answers(game.player).stream().map(l -> l.replace("[error] Integer must not be ", "")).toList());
    }

    void commands(String who, String list) {
        // Splitting on commas means no single command's text can contain one.
        for (String c : list.split(",")) game.run(who + " say /" + c);
    }

    static List<String> answers(class_3222 p) {
        return p.received.stream().filter(l -> l.startsWith("[error]") || l.startsWith("[chat] [")).toList();
    }

    @Test
    void bucketMobSpawnsAHostileMobNearbyButShamesThePlayerOnPeaceful() {
        run("Player give calmerex:reassurance_bucket", "Player say /Bucketmob");
        assertEquals(1, all(class_1308.class).size());
        class_1308 mob = all(class_1308.class).get(0);
        // The mob must stand within 3 blocks of the player's 0.5, 0.5 on both axes, at y 64.
        assertTrue(Math.abs(mob.method_23317() - 0.5) <= 3 && Math.abs(mob.method_23321() - 0.5) <= 3 && mob.method_23318() == 64);

        run("difficulty peaceful", "Player say /Bucketmob", "tick 200");
        // On peaceful no second mob appears; the player gets an effect and a shame line instead.
        assertEquals(1, all(class_1308.class).size());
        assertTrue(game.player.hasEffect(class_1294.field_5912));
        // The key is built from the mob type's id with its first ten characters dropped.
        assertSaid(game.player, "msg.calmerex.event.spawn." + mob.method_5864().id.substring(10) + ".", "msg.calmerex.event.peaceful_shame.");
    }
}
