/*
 * Checks the per-slot bucket state kept in item data (the hold tick count, WasInHand, LastMsgTick
 * and AfkTimer), read for main slots and for slot 40, which the offhand verb fills. Tests give
 * buckets, switch the selected slot and advance ticks through Play's run, then assert on those
 * fields and on the narrated lines: the 1200-tick milestone, the 700-tick checks that mock another
 * bucket or give an event, and the 50-tick spacing of queued lines.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class HoldingTest extends Play {

    @Test
    void countsHoldTicksInEitherHandAndResetsThemWhenTheBucketLeavesTheHands() {
        run("join Hold1", "Hold1 give calmerex:reassurance_bucket", "tick 5");
        class_3222 p = p("Hold1");
        // Five ticks in hand give a count of 5.
        assertEquals(5, hold(p, 0));
        assertTrue(data(p, 0).method_10577("WasInHand").orElseThrow());

        run("Hold1 select 1", "tick 2");
        // Two ticks with the bucket out of hand zero the count and clear WasInHand.
        assertEquals(0, hold(p, 0));
        assertFalse(data(p, 0).method_10577("WasInHand").orElseThrow());

        run("Hold1 select 0", "Hold1 offhand", "tick 3");
        // Slot 40 starts counting from zero once the bucket is moved there.
        assertEquals(3, hold(p, 40));
    }

    @Test
    void announcesAMilestoneOnTheTickHoldTicksReachesIt() {
        // The hold starts at level tick 301, so the 700-tick checks fall on other hold ticks.
        run("join Mile1", "Mile1 give minecraft:water_bucket", "Mile1 give calmerex:reassurance_bucket", "tick 300", "Mile1 select 1", "tick 1199");
        class_3222 p = p("Mile1");
        // At hold tick 1199 the one-minute milestone has not come.
        assertFalse(narrated(p).contains("msg.calmerex.milestone.1min"));

        run("tick 1");
        // It comes on hold tick 1200 exactly: a minute at 20 ticks a second.
        assertEquals(1200, hold(p, 1));
        assertEquals("msg.calmerex.milestone.1min", narrated(p).get(narrated(p).size() - 1));
        run("tick 1400");
        // By hold tick 2600 still only one milestone line has come.
        assertEquals(1, narrated(p).stream().filter(l -> l.startsWith("msg.calmerex.milestone")).count());
    }

    @Test
    void mocksOtherBucketsEvery700TicksAndCountsTheMinutesStoodStill() {
        run("join Afk1", "Afk1 give calmerex:reassurance_bucket", "Afk1 give minecraft:water_bucket", "tick 3600");
        class_3222 p = p("Afk1");
        // Checks at 700, 1900, 2600 and 3300 mock; at 1200 (hold tick 1200) comes the milestone.
        List<String> said = narrated(p);
        assertEquals(6, said.size(), said::toString);
        assertEquals(4, said.stream().filter(l -> l.startsWith("msg.calmerex.mock_water.")).count(), said::toString);
        // LastMsgTick keeps the tick of the latest 700-tick check, 3300.
        assertEquals(3300, data(p, 0).method_10537("LastMsgTick").orElseThrow());
        // The AFK check at 1200 records the block, 2400 and 3600 find the player still on it.
        assertEquals(2, data(p, 0).method_10550("AfkTimer").orElseThrow());

        // Moving to another block and waiting 1200 ticks sets AfkTimer back to 0.
        run("Afk1 tp 5.5 64 5.5", "tick 1200");
        assertEquals(0, data(p, 0).method_10550("AfkTimer").orElseThrow());
    }

    @Test
    void withNoOtherBucketTheCheckGivesANarratorEvent() {
        // Held in the off hand, where no event moves it; an event that names Player delays its line by 50 ticks.
        run("join Ev1", "Ev1 give calmerex:reassurance_bucket", "Ev1 offhand", "tick 750");
        class_3222 p = p("Ev1");
        // The off-hand slot records the check at tick 700.
        assertEquals(700, data(p, 40).method_10537("LastMsgTick").orElseThrow());
        assertEquals(2, narrated(p).size(), narrated(p)::toString);
        // The second line is the event rather than a mock, since no other bucket is carried.
        assertFalse(narrated(p).get(1).startsWith("msg.calmerex.mock"));
    }

    @Test
    void sendsOneLineEvery50TicksOnlyWhileTheBucketIsHeld() {
        run("join Queue1", "Queue1 give minecraft:water_bucket", "Queue1 give calmerex:reassurance_bucket", "tick 700");
        class_3222 p = p("Queue1");
        // Carried but not held for 700 ticks, nothing is narrated.
        assertTrue(narrated(p).isEmpty());

        // The first held tick (701) queues a mock behind the greeting and restarts the 50 ticks.
        run("Queue1 select 1", "tick 50");
        // Fifty held ticks are not enough; the greeting goes out on the 51st.
        assertTrue(narrated(p).isEmpty());
        run("tick 1");
        List<String> r = p.received;
        int at = r.size() - 2;
        // The greeting sits between a title-times line and the sound line.
        assertTrue(r.get(at).startsWith(NARRATOR + "msg.calmerex.join."), r::toString);
        assertEquals("[title times] 10/120/10", r.get(at - 1));
        assertEquals("[sound] calmerex:its_bucket_time volume 0.8 pitch 1.00", r.get(at + 1));

        // With the water bucket selected again for 100 ticks, the queued mock is held back.
        run("Queue1 select 0", "tick 100");
        assertEquals(1, narrated(p).size());
        run("Queue1 select 1", "tick 50");
        assertEquals(1, narrated(p).size());
        // The mock follows only after the bucket is held again and 51 ticks pass.
        run("tick 1");
        assertSaid(p, "msg.calmerex.join.", "msg.calmerex.mock_water.");
    }
}
