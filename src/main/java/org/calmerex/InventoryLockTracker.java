/*
 * Records, per player UUID, the game tick at which an inventory lock ends; lock sets or overwrites
 * that tick, tick removes it once the given game tick reaches it, and isLocked reports only
 * whether a tick is stored.
 */
package org.calmerex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public class InventoryLockTracker {

    public static final InventoryLockTracker INSTANCE = new InventoryLockTracker();

    /**
     * One deadline per player in a plain HashMap; a second lock replaces the first deadline.
     */
    private final Map<UUID, Long> lockedUntil = new HashMap<>();

    private InventoryLockTracker() {}

    public void lock(class_3222 player, long unlockTick) {
        lockedUntil.put(player.method_5667(), unlockTick);
    }

    /**
     * Stays true past the deadline until tick runs: locked until 1200, tick at 1199 keeps the lock
     * and tick at 1200 clears it.
     */
    public boolean isLocked(UUID playerId) {
        return lockedUntil.containsKey(playerId);
    }

    public void tick(class_3222 player, long gameTick) {
        UUID id = player.method_5667();
        Long until = lockedUntil.get(id);
        if (until == null) return;

        if (gameTick >= until) {
            lockedUntil.remove(id);
        }
    }

    public void clear(UUID id) {
        lockedUntil.remove(id);
    }
}
