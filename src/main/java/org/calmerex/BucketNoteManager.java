package org.calmerex;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

/**
 * Manages note delivery for players who haven't held a bucket in too long.
 * Notes point to the current dungeon entrance. They are placed in a chest next to
 * the player, and the chest is removed once it has been emptied.
 */
public class BucketNoteManager {
    /**
     * Single shared instance; all state below is kept per player UUID in memory only.
     */
    public static final BucketNoteManager INSTANCE = new BucketNoteManager();

    // 30 minutes and 60 minutes in ticks (72000 = 1 hour)
    private static final long NOTE_COOLDOWN_TICKS = 36000L;  // 30 minutes
    private static final long NOTE_REPEAT_TICKS   = 72000L;  // 60 minutes

    private final Map<UUID, Long> lastHeldTick    = new HashMap<>();
    private final Map<UUID, Long> lastNoteTick    = new HashMap<>();
    private final Map<class_2338, UUID> chestOwners = new HashMap<>(); // chest → player who got it

    private static final Random random = new Random();

    private BucketNoteManager() {}

    public void tick(class_3222 player, class_3218 level) {
        UUID id = player.method_5667();
        boolean holdingBucket = isHoldingBucket(player);

        if (holdingBucket) {
            lastHeldTick.put(id, level.method_75260());
            return;
        }

        // A player with no recorded hold gets heldAt = now, so the cooldown never passes and no
        // note comes until a bucket has been held once.
        long heldAt = lastHeldTick.getOrDefault(id, level.method_75260());
        // With no earlier note, notedAt is 0, so the repeat check only passes once the level tick
        // reaches 72000.
        long notedAt = lastNoteTick.getOrDefault(id, 0L);
        long now = level.method_75260();

        // Not time yet
        if (now - heldAt < NOTE_COOLDOWN_TICKS) return;

        // Already noted recently
        if (now - notedAt < NOTE_REPEAT_TICKS) return;

        // Don't give note if player already has a bucket somewhere in inventory
        boolean hasBucketInInv = false;
        // Any bucket in any slot suppresses the note; lastNoteTick stays unchanged, so the whole
        // check reruns next tick.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_7909() instanceof ReassuranceBucketItem) {
                hasBucketInInv = true; break;
            }
        }
        if (hasBucketInInv) return;

        giveNote(player, level);
        // Recorded for both chest and inventory delivery, so the next note needs another 72000
        // ticks, e.g. noted at 100000, next at 172000 or later.
        lastNoteTick.put(id, now);
    }

    private void giveNote(class_3222 player, class_3218 level) {
        // Get current dungeon entrance
        class_2338 dungeonPos = BucketDungeonManager.INSTANCE.getCurrentDungeonSurface();

        // Create the note
        class_1799 note = new class_1799(class_1802.field_8407);
        if (dungeonPos != null) {
            String coords = String.format("X: %d, Y: %d, Z: %d",
                dungeonPos.method_10263(), dungeonPos.method_10264(), dungeonPos.method_10260());
            note.method_57379(class_9334.field_49631,
                class_2561.method_43469("msg.calmerex.note.name", coords));
        } else {
            note.method_57379(class_9334.field_49631,
                class_2561.method_43471("msg.calmerex.note.name_mystery"));
        }

        // Find a nearby position in the world to place the chest
        class_2338 chestPos = findFreePos(player, level);

        if (chestPos != null) {
            // Place a chest holding the note in its middle slot
            level.method_8652(chestPos, class_2246.field_10034.method_9564(), 3);
            // If no block entity comes back, the chest stands without the note but is still
            // recorded as owned.
            class_2595 chest = (class_2595) level.method_8321(chestPos);
            if (chest != null) {
                chest.method_5447(13, note);
            }
            chestOwners.put(chestPos, player.method_5667());

            // Send discreet chat message
            int msgVariant = random.nextInt(4);
            player.method_7353(
                class_2561.method_43471("msg.calmerex.note.chat." + msgVariant), false);
        } else {
            // Fallback: put note directly in inventory, or drop it when the inventory is full
            if (!player.method_31548().method_7394(note)) {
                player.method_7328(note, false);
            }
            player.method_7353(
                class_2561.method_43471("msg.calmerex.note.chat.0"), false);
        }
    }

    /** Call this when a player takes an item from any chest. */
    public void onChestTake(class_2338 chestPos, class_3218 level) {
        // Only chests recorded by giveNote are checked; any other chest returns here.
        if (!chestOwners.containsKey(chestPos)) return;
        class_2595 chest = (class_2595) level.method_8321(chestPos);
        // Block entity gone: drop the record so it cannot linger.
        if (chest == null) { chestOwners.remove(chestPos); return; }

        // Check if all items taken — if every slot is now empty, remove the block
        boolean empty = true;
        for (int i = 0; i < chest.method_5439(); i++) {
            if (!chest.method_5438(i).method_7960()) { empty = false; break; }
        }
        if (empty) {
            level.method_8650(chestPos, false);
            chestOwners.remove(chestPos);
        }
    }

    public boolean isOwnedChest(class_2338 pos) {
        return chestOwners.containsKey(pos);
    }

    private boolean isHoldingBucket(class_3222 player) {
        return player.method_6047().method_7909() instanceof ReassuranceBucketItem
            || player.method_6079().method_7909() instanceof ReassuranceBucketItem;
    }

    private class_2338 findFreePos(class_3222 player, class_3218 level) {
        class_2338 base = player.method_24515();
        // Order tried: +1 x, +1 z, -1 x, -1 z, +2 x, +2 z, -2 x, -2 z, all at the player's block
        // height; eight misses return null and the note goes to the inventory.
        int[] offsets = {1, -1, 2, -2};
        for (int dx : offsets) {
            class_2338 candidate = base.method_10069(dx, 0, 0);
            // Both the spot and the block above it must pass the emptiness check.
            if (level.method_8320(candidate).method_26215()
             && level.method_8320(candidate.method_10084()).method_26215()) return candidate;
            candidate = base.method_10069(0, 0, dx);
            if (level.method_8320(candidate).method_26215()
             && level.method_8320(candidate.method_10084()).method_26215()) return candidate;
        }
        return null;
    }
}
