/*
 * Drives each player's bucket story from that player's tick. Each tick confirms a pending timer
 * reset, removes an expired tiny scale modifier, runs inventory locks and then runs any scheduled
 * actions that are due. If no sequence is running, it starts resonance when two or more bucket
 * slots are present, or else advances the adventure line. Finally it counts ticks spent without a
 * bucket. triggerResonance fills a list of timed lambdas that tick later runs and removes; once
 * the list is empty, the player leaves resonance and a join greeting is queued. All state sits in
 * the singleton's in-memory collections, keyed by player UUID.
 */
package org.calmerex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1267;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1324;
import net.minecraft.class_1538;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6880;
import net.minecraft.class_7260;
import net.minecraft.class_7923;

/**
 * Tracks bucket possession, resonance events, and all time-based bucket narrative.
 *
 * Resonance is triggered whenever a player carries 2+ buckets in their inventory.
 *
 * Resonance sequence uses scheduled ticks, run from the player's tick.
 */
public class BucketTracker {
    public static final BucketTracker INSTANCE = new BucketTracker();

    /**
     * Counts consecutive ticks with no bucket anywhere in the inventory; the entry is removed as
     * soon as one is present, so the count restarts from zero.
     */
    private final Map<UUID, Long>             ticksWithoutBucket  = new HashMap<>();
    /**
     * While a player is in this set, tick skips both the bucket-count check and the adventure
     * line.
     */
    private final Set<UUID>                   resonanceActive     = new HashSet<>();
    /**
     * Each list holds the actions still waiting; an action is removed once it has run, and the map
     * entry goes away when its list empties.
     */
    private final Map<UUID, List<ResonanceAction>> resonanceSchedule = new HashMap<>();
    /**
     * Added at trigger and cleared only by onPlayerDeath or clearPlayer, so the flag outlives the
     * schedule and a later death is still broadcast.
     */
    private final Set<UUID>                   resonanceDeath      = new HashSet<>();
    /**
     * clearPlayer never removes entries from this set, so the first-pickup message is not repeated
     * after a player is cleared.
     */
    private final Set<UUID>                   metBucketPlayers    = new HashSet<>();
    /**
     * Filled by schedulePendingTimerReset and consumed by tick the first time the player holds a
     * bucket.
     */
    private final Set<UUID>                   pendingTimerReset   = new HashSet<>();
    /**
     * Stores the UUID of the entity spawned at the 820-tick step, so onPlayerDeath can find it and
     * kill it.
     */
    private final Map<UUID, UUID>             resonanceWarden     = new HashMap<>();
    // Tick at which the tiny scale modifier is removed, per player
    private final Map<UUID, Long>             tinyRemoval         = new HashMap<>();

    // Schedules removal of the tiny scale modifier at the given tick
    public void scheduleTinyRemoval(class_3222 player, long removeTick) {
        // A later call replaces any earlier removal tick for the same player.
        tinyRemoval.put(player.method_5667(), removeTick);
    }

    private static final Random random = new Random();
    /**
     * These pitches travel with each queued message; only the resonance sequence mixes the scared
     * and angry pitches.
     */
    private static final float PITCH_ANGRY  = 0.7f;
    private static final float PITCH_SCARED = 1.5f;
    private static final float PITCH_SAD    = 0.6f;
    private static final float PITCH_NORMAL = 1.0f;

    // 72000 ticks = 1 hour of play
    private static final long HOUR_TICKS = 72000L;

    private BucketTracker() {}

    /**
     * tick runs the action once the level time reaches triggerTick, then drops the entry.
     */
    private record ResonanceAction(long triggerTick, Runnable action) {}

    // -------------------------------------------------------------------------
    // Main tick
    // -------------------------------------------------------------------------

    public void tick(class_3222 player, class_3218 level) {
        UUID id = player.method_5667();
        long now = level.method_75260();

        // Confirm a pending timer reset once the bucket is held
        if (pendingTimerReset.contains(id) && BucketEventListeners.isHoldingBucket(player)) {
            // Removing the id first makes the action-bar message show once per reset, not on every
            // tick the bucket stays in hand.
            pendingTimerReset.remove(id);
            // Use actionBar so the message disappears after a few seconds
            player.method_7353(class_2561.method_43471("msg.calmerex.timer_reset"), true);
        }

        // Remove the tiny scale modifier once its time is up
        Long tinyTick = tinyRemoval.get(id);
        // Uses >= rather than equality, so the modifier is still removed if the exact tick is
        // passed without a check.
        if (tinyTick != null && now >= tinyTick) {
            tinyRemoval.remove(id);
            // If the attribute is missing, the removal is simply skipped; the map entry is already
            // gone, so no retry happens.
            class_1324 attr = player.method_5996(class_5134.field_47760);
            if (attr != null) attr.method_6200(
                    class_2960.method_60655("calmerex", "tiny_scale"));
        }

        // Inventory lock enforcement
        InventoryLockTracker.INSTANCE.tick(player, now);

        // Process resonance schedule
        List<ResonanceAction> actions = resonanceSchedule.get(id);
        if (actions != null && !actions.isEmpty()) {
            // removeIf walks the list in insertion order, so actions due on the same tick run in
            // the order triggerResonance added them: at now+400 the tenth flash runs before the
            // blindness step.
            actions.removeIf(action -> {
                if (now >= action.triggerTick()) {
                    action.action().run();
                    return true;
                }
                return false;
            });
            // The schedule runs before the resonance check below, so on the tick the list empties
            // the player is already out of resonance and starts it again at once if two bucket
            // slots are present.
            if (actions.isEmpty()) {
                resonanceSchedule.remove(id);
                resonanceActive.remove(id);
                // Queue the join greeting
                MessageQueue.INSTANCE.scheduleJoinGreeting(id);
            }
        }

        // Resonance check (every tick, but guards prevent re-triggering)
        if (!resonanceActive.contains(id)) {
            // Counts inventory slots that hold a bucket, not the items inside them, so a single
            // slot counts as one whatever its stack size.
            int bucketCount = countBucketsInInventory(player);

            // Example: in creative with 5 bucket slots, the loop below empties the first 3 it
            // finds and leaves 2; triggerResonance then trims those down to 1.
            if (player.method_68878() && bucketCount > 2) {
                // In creative, trim extra buckets down to two
                int removed = 0;
                for (int i = 0; i < player.method_31548().method_5439() && removed < bucketCount - 2; i++) {
                    if (player.method_31548().method_5438(i).method_7909() instanceof ReassuranceBucketItem) {
                        player.method_31548().method_5447(i, class_1799.field_8037);
                        removed++;
                    }
                }
                // Forcing the count to 2 means a creative trim always leads straight into
                // resonance.
                bucketCount = 2;
            }

            if (bucketCount >= 2) {
                // Full resonance sequence
                triggerResonance(player, level, now);
                // Returning skips the adventure line and the missing-bucket check on the tick the
                // sequence starts.
                return;
            }

            // Adventure line progression
            AdventureLineTracker.INSTANCE.tick(player, level, now);
        }

        // Missing bucket check
        if (!BucketEventListeners.hasBucketInInventory(player)) {
            // Example: after 72000 straight ticks without a bucket, ticks % HOUR_TICKS is 0 and
            // one effect plus one of five missing messages fires; it fires again at 144000, and so
            // on. Players who have never met a bucket get nothing.
            long ticks = ticksWithoutBucket.getOrDefault(id, 0L) + 1;
            ticksWithoutBucket.put(id, ticks);
            if (ticks > 0 && ticks % HOUR_TICKS == 0 && hasMetBucket(player)) {
                giveEffect(player, class_1294.field_5916, 200, 1);
                MessageQueue.INSTANCE.enqueue(id,
                    "msg.calmerex.missing." + random.nextInt(5), PITCH_SAD);
            }
        } else {
            // Having a bucket anywhere resets the hourly count, not just holding one.
            ticksWithoutBucket.remove(id);
        }
    }

    /**
     * Marks a pending timer reset, confirmed once the player holds the bucket.
     */
    public void schedulePendingTimerReset(UUID id) {
        // The set ignores duplicates, so repeated calls still produce only one confirmation
        // message.
        pendingTimerReset.add(id);
    }

    /** Returns true while the resonance sequence is running for this player. */
    public boolean isResonanceActive(UUID id) {
        return resonanceActive.contains(id);
    }

    // -------------------------------------------------------------------------
    // Reactive triggers
    // -------------------------------------------------------------------------

    public void onFirstPickup(class_3222 player) {
        // Only the first pickup per UUID gets a message, for as long as metBucketPlayers keeps
        // that id.
        if (hasMetBucket(player)) return;
        setMetBucket(player);
        MessageQueue.INSTANCE.enqueue(player.method_5667(),
            "msg.calmerex.first_pickup." + random.nextInt(5), PITCH_NORMAL);
    }

    /**
     * Does nothing for players who never picked up a bucket, so losing one before a first pickup
     * has no penalty.
     */
    public void onBucketLost(class_3222 player, class_3218 level) {
        if (!hasMetBucket(player)) return;
        giveEffect(player, class_1294.field_5916,    200, 1);
        giveEffect(player, class_1294.field_5911,    400, 1);
        MessageQueue.INSTANCE.enqueue(player.method_5667(),
            "msg.calmerex.bucket_lost." + random.nextInt(5), PITCH_ANGRY);
        // Each axis gets nextInt(5) - 2, a value from -2 to 2; for example, a roll of 4 gives +2.
        class_2338 pos = player.method_24515()
            .method_10069(random.nextInt(5) - 2, 0, random.nextInt(5) - 2);
        class_1299.field_6051.method_47821(level, pos, class_3730.field_16467);
    }

    // -------------------------------------------------------------------------
    // Resonance trigger
    // -------------------------------------------------------------------------

    private void triggerResonance(class_3222 player, class_3218 level, long now) {
        UUID id = player.method_5667();
        // Marked active first, so later ticks skip the bucket check and cannot start a second
        // sequence while this one runs.
        resonanceActive.add(id);

        // Keep only one bucket
        removeDuplicateBuckets(player);

        // Clear queue for resonance (takes priority)
        MessageQueue.INSTANCE.clear(id);

        // The queue was just cleared, so these ten entries play in this order ahead of anything
        // queued later; only entries 5 to 7 use the angry pitch.
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.0", PITCH_SCARED);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.1", PITCH_SCARED);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.2", PITCH_SCARED);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.3", PITCH_SCARED);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.4", PITCH_SCARED);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.5", PITCH_ANGRY);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.6", PITCH_ANGRY);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.7", PITCH_ANGRY);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.8", PITCH_SCARED);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.resonance.9", PITCH_SCARED);

        // Title flash
        sendResonanceTitle(player, true);
        // This first sound plays immediately; every later effect waits in the schedule.
        playSound(player, class_3417.field_38062, 1.0f, 0.5f);

        // Build scheduled actions (ticks from now)
        List<ResonanceAction> schedule = new ArrayList<>();

        // Title flash loop (10 flashes, 40 ticks apart, alternating colour)
        for (int i = 1; i <= 10; i++) {
            // i runs from 1 to 10, so flashes land at now+40 through now+400 and alternate white
            // and red, ending red on the tenth.
            final boolean isRed = i % 2 == 0;
            schedule.add(new ResonanceAction(now + i * 40L, () -> sendResonanceTitle(player, isRed)));
        }

        // Blindness + title after 20 seconds
        schedule.add(new ResonanceAction(now + 400L, () -> {
            // Gives 1000 ticks of the effect at amplifier 255, together with a red title.
            giveEffect(player, class_1294.field_5919, 1000, 255);
            sendResonanceTitle(player, true);
            playSound(player, class_3417.field_38075, 1.0f, 0.6f);
        }));

        // Random teleport within 100 blocks on each axis
        schedule.add(new ResonanceAction(now + 520L, () -> {
            // Reads the player's level at the moment the action runs, not the level passed to
            // triggerResonance.
            class_3218 lvl = player.method_51469();
            // Uniform offset in [-100, 100) blocks on x and z; y comes from the heightmap of the
            // block column holding those coordinates.
            double x = player.method_23317() + (random.nextDouble() - 0.5) * 200;
            // Example: a roll of 0.25 gives an offset of (0.25 - 0.5) * 200 = -50 blocks.
            double z = player.method_23321() + (random.nextDouble() - 0.5) * 200;
            // The coordinates are floored before the heightmap lookup so negative values pick the
            // correct column: -50.3 becomes -51, where a plain cast would give -50.
            int y = lvl.method_8624(
                class_2902.class_2903.field_13203,
                (int) Math.floor(x), (int) Math.floor(z));
            // The player lands at the heightmap height of the chosen column.
            player.method_5859(x, y, z);
            playSound(player, class_3417.field_14879, 1.0f, 0.5f);
        }));

        // At now+620, 100 ticks after the teleport, four effects are applied at once, each with
        // its own duration and amplifier.
        schedule.add(new ResonanceAction(now + 620L, () -> {
            giveEffect(player, class_1294.field_5920,       400, 2);
            giveEffect(player, class_1294.field_5911,       800, 3);
            giveEffect(player, class_1294.field_5909,       400, 4);
            giveEffect(player, class_1294.field_5916,       400, 1);
            playSound(player, class_3417.field_15163, 1.0f, 0.7f);
        }));

        // Warden spawns (tracked), except on Peaceful
        schedule.add(new ResonanceAction(now + 820L, () -> {
            class_3218 lvl = player.method_51469();
            class_2338 pos = player.method_24515();
            // The spawn happens only when the difficulty differs from the one the lightning
            // actions below require, and the difficulty is checked at the moment each action runs.
            if (lvl.method_8407() != class_1267.field_5801) {
                class_1297 warden = class_1299.field_38095.method_47821(lvl, pos, class_3730.field_16467);
                // If the spawn returns null, nothing is tracked and onPlayerDeath has nothing to
                // kill.
                if (warden != null) {
                    resonanceWarden.put(id, warden.method_5667());
                }
            }
            playSound(player, class_3417.field_38067, 1.0f, 0.8f);
        }));

        // Lightning spree on Peaceful instead of the warden (every 0.5s for ~5s)
        for (int i = 0; i < 10; i++) {
            // i from 0 to 9 gives strikes at now+820, 830 and so on up to now+910.
            long strikeAt = now + 820L + i * 10L; // every 10 ticks (0.5s)
            schedule.add(new ResonanceAction(strikeAt, () -> {
                class_3218 lvl = player.method_51469();
                if (lvl.method_8407() != class_1267.field_5801) return;
                strikeLightning(player, lvl);
            }));
        }

        // Final lightning + sound after the spree
        schedule.add(new ResonanceAction(now + 1020L, () -> {
            // Strikes whatever the difficulty; this is the last action, so the schedule empties in
            // this same tick and the sequence ends.
            strikeLightning(player, player.method_51469());
            playSound(player, class_3417.field_14865, 1.0f, 0.8f);
        }));

        // Mark that player is in resonance death mode (death is broadcast)
        resonanceDeath.add(id);
        // Stored only after the list is complete, and it replaces any list this player already
        // had.
        resonanceSchedule.put(id, schedule);
    }

    // -------------------------------------------------------------------------
    // Death handling
    // -------------------------------------------------------------------------

    public void onPlayerDeath(class_3222 player) {
        UUID id = player.method_5667();

        // Clear message queue on death so no queued messages wait for the respawned player
        MessageQueue.INSTANCE.clear(id);

        // Kill the tracked warden so it doesn't roam after the player dies
        UUID wardenId = resonanceWarden.remove(id);
        // The entity is killed on any death with a tracked id, even one outside resonance death
        // mode.
        if (wardenId != null) {
            class_3218 lvl = player.method_51469();
            // Scans every entity in the player's current level for the UUID; an entity in another
            // level is not matched here.
            lvl.method_27909().forEach(entity -> {
                if (entity.method_5667().equals(wardenId)
                        && entity instanceof class_7260 warden) {
                    warden.method_5768(lvl);
                }
            });
        }

        // Only players flagged at trigger get a broadcast, and the flag is removed right away so a
        // death is announced once.
        if (!resonanceDeath.contains(id)) return;
        resonanceDeath.remove(id);
        resonanceActive.remove(id);
        // Dropping the schedule discards any steps not yet run, so none of them fire on the
        // respawned player.
        resonanceSchedule.remove(id);

        // Global broadcast to all players on the server
        class_2561 msg =
            class_2561.method_43469(
                "msg.calmerex.resonance.death_broadcast", player.method_5477());
        // Sends the message through the server's player list, so every connected player receives
        // it.
        player.method_51469().method_8503().method_3760().method_43514(msg, false);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private void strikeLightning(class_3222 player, class_3218 level) {
        // If the entity factory returns null, no strike happens.
        class_1538 bolt = class_1299.field_6112.method_5883(level, class_3730.field_16467);
        if (bolt == null) return;
        // The bolt is placed at the player's exact coordinates, not at the block position.
        bolt.method_24203(player.method_23317(), player.method_23318(), player.method_23321());
        bolt.method_29498(false);
        level.method_8649(bolt);
    }

    private void sendResonanceTitle(class_3222 player, boolean isRed) {
        // Sent before the title and subtitle; its three values add up to 40, the spacing between
        // scheduled flashes.
        player.field_13987.method_14364(new class_5905(2, 36, 2));
        // A red flash uses 0xFF4444 for the title and 0xFF8888 for the subtitle; otherwise the
        // title is 0xFFFFFF and the subtitle 0xCCCCCC.
        class_2561 title    = isRed
            ? class_2561.method_43470("⚠ ").method_54663(0xFF4444)
                .method_10852(class_2561.method_43471("msg.calmerex.resonance.title").method_54663(0xFF4444))
                .method_10852(class_2561.method_43470(" ⚠").method_54663(0xFF4444))
            : class_2561.method_43470("⚠ ").method_54663(0xFFFFFF)
                .method_10852(class_2561.method_43471("msg.calmerex.resonance.title").method_54663(0xFFFFFF))
                .method_10852(class_2561.method_43470(" ⚠").method_54663(0xFFFFFF));
        class_2561 subtitle = class_2561.method_43471("msg.calmerex.resonance.subtitle")
            .method_54663(isRed ? 0xFF8888 : 0xCCCCCC);
        player.field_13987.method_14364(new class_5904(title));
        player.field_13987.method_14364(new class_5903(subtitle));
    }

    private int countBucketsInInventory(class_3222 player) {
        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_7909() instanceof ReassuranceBucketItem) count++;
        }
        return count;
    }

    private void removeDuplicateBuckets(class_3222 player) {
        // Remove all but the first bucket found
        boolean foundFirst = false;
        // Example: buckets in slots 3, 7 and 20 leave only slot 3, because the scan starts at slot
        // 0.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_7909() instanceof ReassuranceBucketItem) {
                if (!foundFirst) { foundFirst = true; }
                else { player.method_31548().method_5447(i, class_1799.field_8037); }
            }
        }
    }

    private boolean hasMetBucket(class_3222 player)    { return metBucketPlayers.contains(player.method_5667()); }
    private void    setMetBucket(class_3222 player)    { metBucketPlayers.add(player.method_5667()); }

    /**
     * Builds a new effect each call; durations are in ticks, so 200 is 10 seconds at 20 ticks per
     * second.
     */
    private void giveEffect(class_3222 player, class_6880<class_1291> effect, int ticks, int amp) {
        player.method_6092(new class_1293(effect, ticks, amp));
    }

    /**
     * The sound packet goes through this player's own handler, so only this player hears it, at
     * their current position.
     */
    private void playSound(class_3222 player, class_3414 sound, float volume, float pitch) {
        player.field_13987.method_14364(new class_2767(
            class_7923.field_41172.method_47983(sound),
            class_3419.field_15250,
            player.method_23317(), player.method_23318(), player.method_23321(),
            volume, pitch, player.method_51469().field_9229.method_43055()
        ));
    }

    /**
     * Drops every per-player entry in this tracker except metBucketPlayers, and also clears the
     * same id from the inventory-lock and adventure-line trackers.
     */
    public void clearPlayer(UUID id) {
        ticksWithoutBucket.remove(id);
        resonanceActive.remove(id);
        resonanceSchedule.remove(id);
        resonanceDeath.remove(id);
        pendingTimerReset.remove(id);
        resonanceWarden.remove(id);
        tinyRemoval.remove(id);
        InventoryLockTracker.INSTANCE.clear(id);
        AdventureLineTracker.INSTANCE.clearPlayer(id);
    }
}
