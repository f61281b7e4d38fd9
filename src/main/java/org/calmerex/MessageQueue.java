/*
 * Holds a FIFO of text per player UUID and releases at most one entry every 50 game ticks, and
 * only while the player holds a ReassuranceBucketItem in either hand. tick checks the queue, the
 * hands and the spacing in that order, then polls one entry and sends it with a class_5905 packet,
 * the narrator-prefixed message and a sound packet. All text is styled with the
 * calmerex:narrator_font font. A separate set marks players awaiting a join greeting, and clear
 * drops all three per-player records.
 */
package org.calmerex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5250;
import net.minecraft.class_5905;
import net.minecraft.class_7923;

public class MessageQueue {

    /**
     * Minimum gap, in game ticks, between two sent messages for one player.
     */
    private static final long MSG_DURATION = 50;

    public static final MessageQueue INSTANCE = new MessageQueue();

    /**
     * The font is applied once when the entry is built, not at send time.
     */
    private static class Entry {
        final class_2561 component;
        final float pitch;

        Entry(String langKey, float pitch) {
            this.component = applyFont(class_2561.method_43471(langKey));
            this.pitch = pitch;
        }

        /**
         * The cast throws ClassCastException for a class_2561 that is not a class_5250.
         */
        Entry(class_2561 component, float pitch) {
            this.component = applyFont((class_5250) component);
            this.pitch = pitch;
        }
    }

    private final Map<UUID, Deque<Entry>> queues = new HashMap<>();

    /**
     * A missing entry reads as 0, so a player's first message waits until game time reaches 50.
     */
    private final Map<UUID, Long> lastSentTick = new HashMap<>();

    /**
     * Only changed and read through the three join-greeting methods; tick never looks at it.
     */
    private final Set<UUID> pendingJoin = new HashSet<>();

    private MessageQueue() {}

    public void enqueue(UUID playerId, String langKey, float pitch) {
        queues.computeIfAbsent(playerId, k -> new ArrayDeque<>())
                .addLast(new Entry(langKey, pitch));
    }

    public void enqueueComponent(UUID playerId, class_2561 content, float pitch) {
        queues.computeIfAbsent(playerId, k -> new ArrayDeque<>())
                .addLast(new Entry(content, pitch));
    }

    public void tick(class_3222 player, class_3218 level) {
        UUID id = player.method_5667();
        Deque<Entry> queue = queues.get(id);
        if (queue == null || queue.isEmpty()) return;

        // Without the bucket in either hand, entries stay queued and nothing is consumed.
        if (!isHoldingBucket(player)) return;

        long now = level.method_75260();
        long last = lastSentTick.getOrDefault(id, 0L);
        // With last 1000, a tick at 1049 waits and one at 1050 sends.
        if (now - last < MSG_DURATION) return;

        Entry entry = queue.pollFirst();
        if (entry == null) return;

        sendNow(player, level, entry.component, entry.pitch);
        // The send time is stored only after a real send, so spacing counts from the last
        // delivered message.
        lastSentTick.put(id, now);
    }

    /**
     * Setting this to the current time delays the next queued message by the full 50 ticks.
     */
    public void resetLastSentTick(UUID playerId, long currentGameTime) {
        lastSentTick.put(playerId, currentGameTime);
    }

    public void scheduleJoinGreeting(UUID playerId) {
        pendingJoin.add(playerId);
    }

    public boolean hasPendingJoinGreeting(UUID playerId) {
        return pendingJoin.contains(playerId);
    }

    public void clearJoinGreeting(UUID playerId) {
        pendingJoin.remove(playerId);
    }

    public void clear(UUID playerId) {
        queues.remove(playerId);
        lastSentTick.remove(playerId);
        pendingJoin.remove(playerId);
    }

    private boolean isHoldingBucket(class_3222 player) {
        return player.method_6047().method_7909() instanceof ReassuranceBucketItem
                || player.method_6079().method_7909() instanceof ReassuranceBucketItem;
    }

    /**
     * The prefix is three separately styled parts joined before the entry's own component.
     */
    private void sendNow(class_3222 player, class_3218 level, class_2561 content, float pitch) {
        class_2561 bracketLeft = applyFont(class_2561.method_43470("\u00a7e["));
        class_2561 name = applyFont(class_2561.method_43471("msg.calmerex.narrator"));
        class_2561 sep = applyFont(class_2561.method_43470("\u00a7e]: \u00a7f"));
        class_2561 msg = class_2561.method_43473()
                .method_10852(bracketLeft)
                .method_10852(name)
                .method_10852(sep)
                .method_10852(content);
        // The class_5905 packet goes out before the message itself.
        player.field_13987.method_14364(new class_5905(10, 120, 10));
        player.method_7353(msg, true);
        // The sound comes from registry field_41172's holder for BUCKET_TIME, uses the entry's
        // pitch, and draws its seed from the level's random.
        player.field_13987.method_14364(new class_2767(
                class_7923.field_41172.method_47983(calmerex.BUCKET_TIME),
                class_3419.field_15250,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                0.8f,
                pitch,
                level.field_9229.method_43055()
        ));
    }

    /**
     * Replaces the font in the style of the component it is given and returns that same component.
     */
    private static class_5250 applyFont(class_5250 component) {
        return component.method_27694(s -> s.method_27704(
                new class_11719.class_11721(class_2960.method_60655("calmerex", "narrator_font"))));
    }
}
