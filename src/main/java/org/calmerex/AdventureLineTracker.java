/*
 * Per-player tracker that, once a cooldown expires, finds the nearest unvisited structure from a
 * fixed list and lays out a straight three-wide strip of positions toward it. It then reveals that
 * strip row by row, replacing ground blocks with AdventureLineBlock.INSTANCE. tick drives the
 * cycle: it extends an active trail, or else checks nextActivation and calls findTarget, buildPath
 * and spawnSignEntity. Replaced states are kept in TrailState, so restoreTrail can put them back
 * when the player comes within ARRIVAL_DIST. The target's 64×64 cell then goes into visitedPacked,
 * which onPlayerSave and onPlayerLoad turn into and out of an int array.
 */
package org.calmerex;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_11719;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_4590;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;
import net.minecraft.class_8113;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class AdventureLineTracker {

    public static final AdventureLineTracker INSTANCE = new AdventureLineTracker();

    /**
     * Added to currentTick for each new nextActivation, so it is in the same unit as the tick
     * value callers pass in.
     */
    private static final long COOLDOWN = 216_000L;
    /**
     * Compared with Math.sqrt of method_10262 between the player's position and the target.
     */
    private static final double ARRIVAL_DIST = 100.0;
    /**
     * buildPath divides the distance by this to get the step count; with 1 there is one row per
     * block of horizontal distance.
     */
    private static final int TRAIL_STEP = 1;
    /**
     * Half-width: each row holds 2*TRAIL_WIDTH+1 positions (three here), offset sideways by -1, 0
     * and 1 along the unit perpendicular.
     */
    private static final int TRAIL_WIDTH = 1;

    /**
     * Looked up one by one in findTarget; an ID missing from the registry is skipped.
     */
    private static final List<String> STRUCTURE_IDS = List.of(
            "minecraft:village_plains",
            "minecraft:village_desert",
            "minecraft:village_savanna",
            "minecraft:village_snowy",
            "minecraft:village_taiga",
            "minecraft:desert_pyramid",
            "minecraft:jungle_temple",
            "minecraft:pillager_outpost",
            "minecraft:mansion",
            "minecraft:ruined_portal",
            "minecraft:shipwreck"
    );

    /**
     * Only picks which of five message variants (suffix 0 to 4) is queued.
     */
    private static final Random random = new Random();

    /**
     * At most one trail per player UUID; tick and forceActivate add entries, and arrival and
     * forceActivate remove them.
     */
    private final Map<UUID, TrailState> activeTrails  = new HashMap<>();
    /**
     * Tick at or after which a new search may start; a missing entry means the player has not been
     * seen yet.
     */
    private final Map<UUID, Long> nextActivation      = new HashMap<>();
    /**
     * Visited target cells per player, each packed by packXZ; filled by saveVisited and
     * onPlayerLoad, read by isVisited and onPlayerSave.
     */
    private final Map<UUID, Set<Long>> visitedPacked  = new HashMap<>();

    private AdventureLineTracker() {}

// ── Тик ──────────────────────────────────────────────────────────────────

    public void tick(class_3222 player, class_3218 level, long currentTick) {
        UUID id = player.method_5667();
        TrailState trail = activeTrails.get(id);

        // While a trail is active, tick only advances it and checks arrival; it never starts
        // another search.
        if (trail != null) {
            placeNextBlock(level, trail);

            double distNow = Math.sqrt(player.method_24515().method_10262(trail.target));
            if (distNow <= ARRIVAL_DIST) {
                // Blocks are restored and the trail dropped before the cooldown restarts, so the
                // next call falls through to the cooldown check.
                restoreTrail(level, trail);
                activeTrails.remove(id);
                // Marks the target's cell so that findTarget skips it from now on.
                saveVisited(player, trail.target);
                MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.adventure_line.arrived." + random.nextInt(5), 1.2f);
                nextActivation.put(id, currentTick + COOLDOWN);
            }
            return;
        }

        long next = nextActivation.getOrDefault(id, -1L);

        // On a player's first call, the first search is scheduled a full COOLDOWN later instead of
        // running now.
        if (next < 0) {
            nextActivation.put(id, currentTick + COOLDOWN);
            return;
        }

        if (currentTick < next) return;

        class_2338 target = findTarget(player, level);
        // No unvisited structure was found, so wait another full cooldown.
        if (target == null) {
            nextActivation.put(id, currentTick + COOLDOWN);
            return;
        }

        List<class_2338[]> path = buildPath(player.method_24515(), target);
        // Empty only when the player and the target share X and Z.
        if (path.isEmpty()) {
            nextActivation.put(id, currentTick + COOLDOWN);
            return;
        }

        TrailState newTrail = new TrailState(target, path);
        // The sign goes at the player's position when the trail starts; no trail block is placed
        // until the next call.
        spawnSignEntity(level, player.method_24515(), newTrail);
        activeTrails.put(id, newTrail);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.adventure_line.start." + random.nextInt(5), 1.1f);
    }

// ── Поиск ближайшей структуры ─────────────────────────────────────────────

    private class_2338 findTarget(class_3222 player, class_3218 level) {
        class_2338 playerPos = player.method_24515();
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;

        for (String structureId : STRUCTURE_IDS) {
            // Parses the namespace:path string into an ID.
            class_2960 rl = class_2960.method_60654(structureId);

            class_2378<class_3195> structureRegistry =
                    level.method_30349().method_30530(class_7924.field_41246);

            class_5321<class_3195> key =
                    class_5321.method_29179(class_7924.field_41246, rl);

            Optional<class_6880.class_6883<class_3195>> holderOpt =
                    structureRegistry.method_46746(key);

            // IDs absent from the structure registry are skipped.
            if (holderOpt.isEmpty()) continue;

            class_6885.class_6886<class_3195> holderSet =
                    class_6885.method_40246(holderOpt.get());

            // Searches from playerPos for this single-entry holder set; a null pair or null
            // position means nothing was located and the ID is skipped.
            Pair<class_2338, class_6880<class_3195>> pair =
                    level.method_14178().method_12129()
                            .method_12103(
                                    level,
                                    holderSet,
                                    playerPos,
                                    80,
                                    false
                            );

            if (pair == null) continue;

            class_2338 found = pair.getFirst();
            if (found == null) continue;
            // The visited check works per 64×64 cell, so any structure in an already visited cell
            // is skipped as well.
            if (isVisited(player, found)) continue;

            // Squared distances order the same as true distances, so no square root is needed;
            // because the test is strict, the earlier ID in the list wins a tie.
            double dist = playerPos.method_10262(found);
            if (dist < bestDist) {
                bestDist = dist;
                best = found;
            }
        }

        return best;
    }

// ── Построение пути ───────────────────────────────────────────────────────

    private List<class_2338[]> buildPath(class_2338 start, class_2338 end) {
        List<class_2338[]> path = new ArrayList<>();

        // Only X and Z are used; every returned position has Y 0, and placeNextBlock finds the
        // real height later.
        int dx = end.method_10263() - start.method_10263();
        int dz = end.method_10260() - start.method_10260();
        double dist = Math.sqrt(dx * dx + dz * dz);

        // dx and dz are integers, so past this check dist is at least 1, steps is at least 1 and t
        // never divides by zero.
        if (dist == 0) return path;

        // (nx, nz) is the unit vector perpendicular to the direction; e.g. dx=3, dz=4 gives dist 5
        // and (-0.8, 0.6).
        double nx = -dz / dist;
        double nz =  dx / dist;
        // Rows are capped at 4000, so longer trails spread out; dist 8000 gives 4000 steps, with
        // rows about 2 blocks apart.
        int steps = Math.min((int)(dist / TRAIL_STEP), 4000);

        // i runs to steps inclusive, giving steps+1 rows, and the last row is centred on the
        // target.
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            // The cast truncates toward zero, so with negative deltas the centre leans toward the
            // start; dx=-5 at t=0.5 gives -2.
            int cx = start.method_10263() + (int)(dx * t);
            int cz = start.method_10260() + (int)(dz * t);

            class_2338[] row = new class_2338[TRAIL_WIDTH * 2 + 1];
            for (int w = -TRAIL_WIDTH; w <= TRAIL_WIDTH; w++) {
                // Sideways offsets are rounded; a diagonal trail with perpendicular (-0.707,
                // 0.707) puts its outer cells at (-1, 1) and (1, -1).
                row[w + TRAIL_WIDTH] = new class_2338(
                        cx + (int) Math.round(nx * w),
                        0,
                        cz + (int) Math.round(nz * w)
                );
            }
            path.add(row);
        }

        return path;
    }

// ── Размещение блоков ─────────────────────────────────────────────────────

    private void placeNextBlock(class_3218 level, TrailState trail) {
        // Consumes rows until one actually changes a block, so each call places at most one row
        // but passes over rows with nothing placeable; once nextIndex reaches the end it does
        // nothing.
        while (trail.nextIndex < trail.path.size()) {
            class_2338[] row = trail.path.get(trail.nextIndex);
            // The index advances before placement, so a row that placed nothing is never tried
            // again.
            trail.nextIndex++;

            boolean placedAny = false;
            for (class_2338 raw : row) {
                // Starts one block below the heightmap position of the row's column.
                class_2338 surface = level.method_8598(
                        class_2902.class_2903.field_13203, raw);

                class_2338 target = surface.method_10074();
                class_2680 original = level.method_8320(target);

                // Steps down at most 8 more times while the state matches the skip test (air,
                // method_45474, six listed blocks, two tags); after 8 steps the last state is kept
                // and still goes through the checks below.
                for (int down = 0; down < 8; down++) {
                    boolean skip = original.method_26215()
                            || original.method_45474()
                            || original.method_26204() == class_2246.field_10479
                            || original.method_26204() == class_2246.field_10214
                            || original.method_26204() == class_2246.field_10112
                            || original.method_26204() == class_2246.field_10313
                            || original.method_26204() == class_2246.field_10428
                            || original.method_26204() == class_2246.field_10477
                            || original.method_26164(class_3481.field_20339)
                            || original.method_26164(class_3481.field_44471);
                    if (!skip) break;
                    target = target.method_10074();
                    original = level.method_8320(target);
                }

                // Leftover air, field_10164 and field_15503-tagged states are never replaced.
                if (original.method_26215()) continue;
                if (original.method_26204() == class_2246.field_10164) continue;
                if (original.method_26164(class_3481.field_15503)) continue;
                // Without this, an overlapping row would record the trail block itself as the
                // original, and restoring would leave the trail block in place.
                if (original.method_26204() == AdventureLineBlock.INSTANCE) continue;

                // method_10062 keys the map by an immutable copy of the position.
                trail.originalBlocks.put(target.method_10062(), original);
                level.method_8652(target, AdventureLineBlock.INSTANCE.method_9564(), 3);
                placedAny = true;
            }
            if (placedAny) break;
        }
    }

    private void restoreTrail(class_3218 level, TrailState trail) {
        // Marks the path as finished, so any later placeNextBlock on this state does nothing.
        trail.nextIndex = trail.path.size();

        for (Map.Entry<class_2338, class_2680> entry : trail.originalBlocks.entrySet()) {
            class_2338 pos = entry.getKey();
            // Only positions that still hold the trail block are reset, so blocks changed since
            // placement are left as they are.
            if (level.method_8320(pos).method_27852(AdventureLineBlock.INSTANCE)) {
                level.method_8652(pos, entry.getValue(), 3);
            }
        }
        trail.originalBlocks.clear();

        // The sign is looked up by its UUID and method_31472 is called on it if it is still
        // present; the stored ID is cleared either way.
        if (trail.signEntityId != null) {
            class_1297 entity = level.method_66347(trail.signEntityId);
            if (entity != null) entity.method_31472();
            trail.signEntityId = null;
        }
    }

    public void forceActivate(class_3222 player, class_3218 level, long currentTick) {
        UUID id = player.method_5667();

        // The caller's own trail is removed first and its blocks restored.
        TrailState existing = activeTrails.remove(id);
        if (existing != null) restoreTrail(level, existing);

        // Every other player's trail is restored and dropped as well, so afterwards only the
        // caller can have one.
        for (TrailState orphan : activeTrails.values()) {
            restoreTrail(level, orphan);
        }
        activeTrails.clear();
        // Other players keep their old nextActivation, which may already be due. If no target or
        // path turns up here, tick searches again for the caller on its next call.
        nextActivation.put(id, currentTick);

        class_2338 target = findTarget(player, level);
        if (target == null) {
            // Only a missing target sends a message; an empty path returns silently.
            MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.adventure_line.no_target", 0.8f);
            return;
        }

        List<class_2338[]> path = buildPath(player.method_24515(), target);
        if (path.isEmpty()) return;

        TrailState forcedTrail = new TrailState(target, path);
        spawnSignEntity(level, player.method_24515(), forcedTrail);
        activeTrails.put(id, forcedTrail);
        MessageQueue.INSTANCE.enqueue(id, "msg.calmerex.adventure_line.start." + random.nextInt(5), 1.1f);
    }

    public void clearPlayer(UUID id) {
        // Forgets the player's trail and schedule only; placed trail blocks, the sign and visited
        // cells are not touched here.
        activeTrails.remove(id);
        nextActivation.remove(id);
    }

// ── Текстовая сущность-табличка в начале пути ─────────────────────────────

    private void spawnSignEntity(class_3218 level, class_2338 playerPos, TrailState trail) {
        // The sign sits at the player's X and Z, centred in the block, 0.01 above the column's
        // heightmap Y.
        class_2338 surface = level.method_8598(class_2902.class_2903.field_13203, playerPos);

        class_8113.class_8123 sign =
                new class_8113.class_8123(class_1299.field_42457, level);

        sign.method_5814(
                playerPos.method_10263() + 0.5,
                surface.method_10264() + 0.01,
                playerPos.method_10260() + 0.5
        );

        // ── Текст с шрифтом narrator ──────────────────────────────────────────
        class_5250 text = class_2561.method_43470(
                "THE\n\n STANLEY PARABLE \n\nADVENTURE LINE"
        ).method_27694(s -> s
                .method_27704(new class_11719.class_11721(
                        class_2960.method_60655("calmerex", "narrator_font")
                ))
                .method_36139(0xFFD700)
        );

        sign.method_48911(text);
        sign.method_48910(0);

        sign.method_48908(300);

        sign.method_48849(new class_4590(
                new Vector3f(0, 0, 0),
                new Quaternionf(),
                new Vector3f(1, 1, 1),
                new Quaternionf()
        ));

        sign.method_36457(-90f);
        sign.method_36456(0f);
        sign.method_48847(class_8113.class_8114.field_42406);
        sign.method_48912((byte) 1);

        level.method_8649(sign);
        // Stored so that restoreTrail can find and remove the entity later.
        trail.signEntityId = sign.method_5667();
    }

// ── Пакованные координаты XZ (ячейки 64×64) в одном long ─────────────────

    private static long packXZ(class_2338 pos) {
        // The arithmetic shift floors to 64-block cells (x=-1 gives cell -1, x=63 gives 0). Cell X
        // fills the high 32 bits and cell Z the low 32, masked so its sign does not spill over; Y
        // is ignored.
        return ((long)(pos.method_10263() >> 6) << 32)
                | ((pos.method_10260() >> 6) & 0xFFFFFFFFL);
    }

    public void saveVisited(class_3222 player, class_2338 pos) {
        visitedPacked.computeIfAbsent(player.method_5667(), k -> new HashSet<>())
                .add(packXZ(pos));
    }

    public boolean isVisited(class_3222 player, class_2338 pos) {
        Set<Long> visited = visitedPacked.get(player.method_5667());
        if (visited == null) return false;
        return visited.contains(packXZ(pos));
    }

    public void onPlayerLoad(class_3222 player, int[] arr) {
        Set<Long> set = new HashSet<>();
        // Reads (high, low) pairs and rebuilds each long; an odd trailing int is ignored, and any
        // existing set for the player is replaced.
        for (int i = 0; i + 1 < arr.length; i += 2) {
            set.add(((long) arr[i] << 32) | (arr[i + 1] & 0xFFFFFFFFL));
        }
        visitedPacked.put(player.method_5667(), set);
    }

    /**
     * The inverse of onPlayerLoad: splits each long into its high and low int, in the set's
     * iteration order; no set or an empty set gives an empty array.
     */
    public int[] onPlayerSave(class_3222 player) {
        Set<Long> visited = visitedPacked.get(player.method_5667());
        if (visited == null || visited.isEmpty()) return new int[0];
        int[] arr = new int[visited.size() * 2];
        int i = 0;
        for (long v : visited) {
            arr[i++] = (int)(v >> 32);
            arr[i++] = (int)(v & 0xFFFFFFFFL);
        }
        return arr;
    }

// ── Данные трейла ─────────────────────────────────────────────────────────

    private static class TrailState {
        final class_2338 target;
        final List<class_2338[]> path;
        /**
         * Original states by position, in insertion order; filled by placeNextBlock and emptied by
         * restoreTrail.
         */
        final Map<class_2338, class_2680> originalBlocks = new LinkedHashMap<>();
        UUID signEntityId = null;
        /**
         * Index of the next path row that placeNextBlock will try.
         */
        int nextIndex = 0;

        TrailState(class_2338 target, List<class_2338[]> path) {
            this.target = target;
            this.path = path;
        }
    }
}
