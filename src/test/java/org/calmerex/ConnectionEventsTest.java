/*
 * Drives scripted sessions through run and the other helpers inherited from Play, then checks what
 * players received on joining, on others joining and leaving, on dying and on killing. Each test
 * feeds launcher lines (join, give, select, tp, kill, tick) and compares a player's narrated lines
 * with expected message keys, dropping any trailing numeric variant so only the message family is
 * compared. The cooldown test reads the private static cooldowns map of BucketEventListeners by
 * reflection and ages every stamp of one player by 900000 ms, the 15 minutes its comment names.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

import org.junit.jupiter.api.Test;

class ConnectionEventsTest extends Play {

    /**
     * The exact action-bar line counted below: one after the first greeting and another after the
     * rejoin.
     */
    static final String RESET = "[actionbar] msg.calmerex.timer_reset";

    @Test
    void joinGreetsOnceABucketIsCarriedAndResetsTheHoldState() {
        // The water bucket goes in first, so the reassurance bucket sits in slot 1 and is not in
        // hand until slot 1 is selected.
        run("join Join1", "tick 100");
        class_3222 p = p("Join1");
        run("Join1 give minecraft:water_bucket", "Join1 give calmerex:reassurance_bucket", "tick 100");
        // Carrying the bucket without holding it brings neither a narrated line nor the reset
        // line.
        assertTrue(narrated(p).isEmpty());
        assertFalse(p.received.contains(RESET));
        run("Join1 select 1", "tick 100");
        assertSaid(p, "msg.calmerex.join.");
        // Exactly one reset line comes with the first greeting.
        assertEquals(1, p.received.stream().filter(RESET::equals).count());

        run("leave Join1", "join Join1");
        p = p("Join1");
        // After leave and join, slot 1's hold count is back at 0 and WasInHand is false.
        assertEquals(0, hold(p, 1));
        assertFalse(data(p, 1).method_10577("WasInHand").orElseThrow());
        // Within 60 ticks of the rejoin exactly one narrated line has arrived, together with the
        // reset line.
        run("tick 60");
        assertEquals(1, narrated(p).size());
        assertTrue(p.received.contains(RESET));
    }

    @Test
    @SuppressWarnings("unchecked")
    void playersWithABucketHearOfJoinsAndLeavesOncePer15Minutes() throws ReflectiveOperationException {
        run("join Crowd1", "Crowd1 give calmerex:reassurance_bucket", "leave Player", "join Crowd2", "join Crowd3", "join Crowd4", "join Crowd5",
                "leave Crowd5", "leave Crowd4", "leave Crowd3", "leave Crowd2", "join Crowd6", "tick 500");
        // 15 minutes on: every stamp is that much older, and the next join is no longer the first.
        Field cooldowns = BucketEventListeners.class.getDeclaredField("cooldowns");
        // getDeclaredField with setAccessible reaches the field even when it is not public;
        // get(null) reads it as a static field.
        cooldowns.setAccessible(true);
        ((Map<UUID, Map<String, Long>>) cooldowns.get(null)).get(p("Crowd1").method_5667()).replaceAll((event, at) -> at - 900_000L);
        // Crowd7 makes three online (Crowd1, Crowd6, Crowd7), which is why the list ends with
        // count.three.
        run("join Crowd7", "tick 100");
        // Alone once Player left; then 2, 3, 4 (no line) and 5 online; 4 left after Crowd5 went; the rest is on cooldown.
        assertEquals(java.util.List.of("msg.calmerex.mp.alone", "msg.calmerex.mp.first_other", "msg.calmerex.mp.count.two",
                "msg.calmerex.mp.count.three", "msg.calmerex.mp.count.many", "msg.calmerex.mp.other_leave", "msg.calmerex.join",
                "msg.calmerex.mp.other_join", "msg.calmerex.mp.count.three"),
                narrated(p("Crowd1")).stream().map(l -> l.replaceAll("\\.\\d+$", "")).toList());
    }

    @Test
    void deathWithABucketAndKillsWhileHoldingOne() {
        // The reassurance bucket is given first, so it is in slot 0 and held while the water
        // bucket waits in slot 1.
        run("join Kill1", "join Kill2", "Kill1 give calmerex:reassurance_bucket", "Kill1 give minecraft:water_bucket", "Kill1 tp 100 64 100",
                "Kill2 tp 100 64 101", "Kill1 kill", "Kill2 tp 100 64 110"); // Kill2, a player: no kill line; back at once, it steps aside
        // An entity placed two blocks from Kill1 is the target of the next kill verb, made with
        // the bucket in hand; this is the one kill line expected.
        class_1299.field_6051.method_47821(world, new class_2338(100, 64, 102), class_3730.field_16467);
        run("Kill1 kill", "tick 120", "Kill1 select 1");
        // A second one at the same spot is killed with slot 1 selected, and the expected list
        // still holds a single kill line.
        class_1299.field_6051.method_47821(world, new class_2338(100, 64, 102), class_3730.field_16467);
        // Kill1 then dies with slot 0 selected again, giving the death line; Kill2 dies without a
        // bucket, and receiving one afterwards brings it no line within 60 ticks either.
        run("Kill1 kill", "Kill1 select 0", "tick 60", "Kill1 die", "Kill2 die", "Kill2 give calmerex:reassurance_bucket", "tick 60");
        class_3222 p = p("Kill1");
        // The regex drops a final dot and digits, so msg.calmerex.kill.3 compares as
        // msg.calmerex.kill.
        assertEquals(java.util.List.of("msg.calmerex.kill", "msg.calmerex.join", "msg.calmerex.death"),
                narrated(p).stream().map(l -> l.replaceAll("\\.\\d+$", "")).toList());
        assertTrue(narrated(p("Kill2")).isEmpty());
    }
}
