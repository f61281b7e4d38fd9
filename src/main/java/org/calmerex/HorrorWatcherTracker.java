/*
 * Keeps at most one spawned class_1308 per player UUID in a concurrent map. spawnWatcher picks a
 * random entry from a fixed table of eight factories with paired sounds, places the new entity on
 * a ring 8 to 14 blocks from the player, and records it. tick, called per player, drops a record
 * whose entity has method_5805 false or method_31481 true; otherwise it calls despawnWatcher once
 * the player's view points within 15 degrees of the entity's eye point. despawnWatcher forgets the
 * entity, plays two sounds, calls method_31472 on it and enqueues a message through
 * ReassuranceBucketItem, while clearPlayer forgets and ends a player's entity with no sound or
 * message.
 */
package org.calmerex;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1528;
import net.minecraft.class_1550;
import net.minecraft.class_1560;
import net.minecraft.class_1584;
import net.minecraft.class_1613;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4985;
import net.minecraft.class_5419;
import net.minecraft.class_7260;

public class HorrorWatcherTracker {

    /**
     * Single shared instance, so the map below is shared by every caller of INSTANCE.
     */
    public static final HorrorWatcherTracker INSTANCE = new HorrorWatcherTracker();

    /**
     * One unseeded Random shared by every spawn for type, angle and distance.
     */
    private static final Random random = new Random();

    /**
     * A present key blocks a second spawn for that player until tick, despawnWatcher or
     * clearPlayer removes it; ConcurrentHashMap also rejects null keys and values.
     */
    private final Map<UUID, class_1308> watchers = new ConcurrentHashMap<>();

    /**
     * Pairs a factory that builds a fresh entity in a given level with the sounds played when it
     * appears and when it is looked at.
     */
    private record WatcherType(
            Function<class_3218, class_1308> factory,
            class_3414 spawnSound,
            class_3414 despawnSound
    ) {}

    /**
     * despawnWatcher scans this array in order and takes the despawn sound of the first entry
     * whose sample's method_5864 equals the watcher's.
     */
    private static WatcherType[] buildTypes() {
        return new WatcherType[]{
                new WatcherType(
                        level -> new class_1560(class_1299.field_6091, level),
                        class_3417.field_14696,
                        class_3417.field_14879
                ),
                new WatcherType(
                        level -> new class_1613(class_1299.field_6137, level),
                        class_3417.field_15200,
                        class_3417.field_15069
                ),
                new WatcherType(
                        level -> new class_4985(class_1299.field_23214, level),
                        class_3417.field_23200,
                        class_3417.field_23202
                ),
                new WatcherType(
                        level -> new class_1528(class_1299.field_6119, level),
                        class_3417.field_15163,
                        class_3417.field_14688
                ),
                new WatcherType(
                        level -> new class_7260(class_1299.field_38095, level),
                        class_3417.field_38062,
                        class_3417.field_38075
                ),
                new WatcherType(
                        level -> new class_1550(class_1299.field_6086, level),
                        class_3417.field_15127,
                        class_3417.field_14868
                ),
                new WatcherType(
                        level -> new class_1584(class_1299.field_6134, level),
                        class_3417.field_14639,
                        class_3417.field_14733
                ),
                new WatcherType(
                        level -> new class_5419(class_1299.field_25751, level),
                        class_3417.field_25728,
                        class_3417.field_25731
                )
        };
    }

    /**
     * Built once at class load; with eight entries, nextInt(8) picks index 0 to 7 with equal
     * chance.
     */
    private static final WatcherType[] WATCHER_TYPES = buildTypes();

    public void spawnWatcher(class_3222 player, class_3218 level) {
        // A player who already has a recorded watcher gets nothing new and hears no sound.
        if (watchers.containsKey(player.method_5667())) return;

        WatcherType type = WATCHER_TYPES[random.nextInt(WATCHER_TYPES.length)];

        // Angle is uniform in [0, 2π) and distance in [8, 14); for example angle π/2 and distance
        // 10 leave x unchanged and add 10 to z.
        double angle = random.nextDouble() * 2 * Math.PI;
        double distance = 8 + random.nextDouble() * 6;
        double x = player.method_23317() + Math.cos(angle) * distance;
        // y is copied from the player, so the entity appears at the player's height whatever the
        // terrain at that x, z.
        double y = player.method_23318();
        double z = player.method_23321() + Math.sin(angle) * distance;

        class_1308 entity = type.factory().apply(level);
        entity.method_5814(x, y, z);
        entity.method_5648(false);
        entity.method_5803(true);
        entity.method_5977(true);
        entity.method_5971();
        // method_6033 receives the value of the same entity's method_6063.
        entity.method_6033(entity.method_6063());

        // The entity is added to the level before it is recorded, so tick can find it from the
        // next call on.
        level.method_8649(entity);
        watchers.put(player.method_5667(), entity);

        // Sound plays at the spawn point with volume 0.5 and pitch 0.7; the null first argument
        // names no player.
        level.method_43128(null, x, y, z, type.spawnSound(), class_3419.field_15251, 0.5f, 0.7f);
    }

    public void tick(class_3222 player) {
        class_1308 entity = watchers.get(player.method_5667());
        if (entity == null) return;

        // Stale records are dropped here so the next spawnWatcher for this player can create a new
        // one.
        if (!entity.method_5805() || entity.method_31481()) {
            watchers.remove(player.method_5667());
            return;
        }

        if (isLookingAt(player, entity)) {
            despawnWatcher(player, entity);
        }
    }

    /**
     * Subtracts the player's eye point from the entity's and normalizes the result, then dots it
     * with the look vector; cos 15° ≈ 0.966, so an entity straight ahead gives 1 and passes, while
     * one 20° off gives ≈ 0.940 and fails.
     */
    private boolean isLookingAt(class_3222 player, class_1308 entity) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720();
        class_243 toEntity = entity.method_33571().method_1020(eye).method_1029();
        double dot = look.method_1026(toEntity);
        return dot > Math.cos(Math.toRadians(15));
    }

    private void despawnWatcher(class_3222 player, class_1308 entity) {
        // The record is removed first, so a later tick for this player returns at the null check.
        watchers.remove(player.method_5667());
        class_3218 level = (class_3218) entity.method_73183();

        // Find the despawn sound by matching the entity type against a throwaway sample of each watcher type
        class_3414 despawnSound = class_3417.field_14879;
        // Each loop pass builds a throwaway sample and calls method_31472 on it on both paths; if
        // nothing matches, the default field_14879 stays.
        for (WatcherType t : WATCHER_TYPES) {
            class_1308 sample = t.factory().apply(level);
            if (sample.method_5864() == entity.method_5864()) {
                despawnSound = t.despawnSound();
                sample.method_31472();
                break;
            }
            sample.method_31472();
        }

        // Despawn sound at the entity's block with volume 1.5 and pitch 0.8, then a second fixed
        // sound at the player's block.
        level.method_8396(null, entity.method_24515(), despawnSound, class_3419.field_15251, 1.5f, 0.8f);
        level.method_8396(null, player.method_24515(), class_3417.field_14713, class_3419.field_15251, 1.0f, 1.0f);

        entity.method_31472();
        // The message waits in the queue and is shown only by MessageQueue's own timing and hand
        // checks.
        ReassuranceBucketItem.enqueue(player, "msg.horror.watcher_gone", ReassuranceBucketItem.PITCH_SAD);
    }

    /**
     * Removing an absent id returns null, so this call is harmless for players without a watcher.
     */
    public void clearPlayer(UUID playerId) {
        class_1308 entity = watchers.remove(playerId);
        if (entity != null) entity.method_31472();
    }
}
