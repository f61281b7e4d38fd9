/*
 * Places a numbered series of dungeons farther and farther from the world origin and keeps that
 * progress in a JSON file in the save folder. `init` must run first: it sets `savePath` and
 * reloads `data`, which `save` and `load` both use. `spawnNextDungeon` turns the current index
 * into a distance and a seeded angle. It moves that point to a dry column through
 * `findDryPosition` and `isDry`, then hands the spot to `BucketDungeonGenerator` and
 * `PedestalSpawner`. Last, it records the dungeon, saves and announces it. All callers share the
 * single `INSTANCE` and its `data`.
 */
package org.calmerex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class BucketDungeonManager {
    public static final BucketDungeonManager INSTANCE = new BucketDungeonManager();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Dungeon n is placed n times this many blocks from the origin, so dungeon 3 targets a point
     * 30000 blocks out.
     */
    private static final int DUNGEON_SPACING = 10000;
    /**
     * The ring search stops at the last 16-block ring that fits inside this bound, which is radius
     * 496.
     */
    private static final int DRY_SEARCH_RADIUS = 500;

    /**
     * Gson serializes this object as is. `nextDungeonIndex` starts at 1, and `spawnedDungeons`
     * holds {x, y, z} triples in spawn order.
     */
    private static class DungeonData {
        int nextDungeonIndex = 1;
        List<long[]> spawnedDungeons = new ArrayList<>();
        long currentDungeonSurfaceX = 0;
        long currentDungeonSurfaceZ = 0;
    }

    private DungeonData data = new DungeonData();
    private Path savePath;
    private BucketDungeonGenerator currentGen = null;

    private BucketDungeonManager() {}

    /**
     * `data` is reset before `load`, so a world with no save file starts over at index 1 and does
     * not carry over another world's state.
     */
    public void init(MinecraftServer server) {
        savePath = server.method_27050(class_5218.field_24188).resolve("calmerex_dungeons.json");
        data = new DungeonData();
        load();
    }

    public void spawnNextDungeon(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) return;

        // The index sets both the distance and the random seed, so a given index always gives the
        // same target. Index 1 uses seed 31337 and a distance of 10000.
        int index = data.nextDungeonIndex;
        double distance = index * DUNGEON_SPACING;
        Random rand = new Random(index * 31337L);
        double angle = rand.nextDouble() * 2.0 * Math.PI;
        // The `(int)` casts truncate toward zero.
        int targetX = (int) (Math.cos(angle) * distance);
        int targetZ = (int) (Math.sin(angle) * distance);

        // Search for nearest dry land
        int[] dryPos = findDryPosition(overworld, targetX, targetZ, rand);
        targetX = dryPos[0];
        targetZ = dryPos[1];

        // An arithmetic shift by 4 is floor division by 16, so x = -1 falls in chunk -1 and not
        // chunk 0.
        int chunkX = targetX >> 4;
        int chunkZ = targetZ >> 4;
        overworld.method_8402(chunkX, chunkZ, class_2806.field_12803, true);

        int surfaceY = overworld.method_8624(class_2902.class_2903.field_13202, targetX, targetZ);
        // A height at or below `method_31607` is treated as no usable surface, and y = 64 is used
        // in its place.
        if (surfaceY <= overworld.method_31607()) {
            surfaceY = 64;
        }

        class_2338 surfacePos = new class_2338(targetX, surfaceY, targetZ);
        BucketDungeonGenerator gen = new BucketDungeonGenerator(overworld, surfacePos);
        currentGen = gen;
        gen.generate();

        class_2338 pedestalPos = gen.getPedestalPos();
        PedestalSpawner.spawnAt(overworld, pedestalPos);

        // The new dungeon is appended last, which is the entry `getCurrentDungeonSurface` returns.
        // The index is bumped before `save`, so a reload goes on with the next dungeon.
        data.spawnedDungeons.add(new long[]{targetX, surfaceY, targetZ});
        data.currentDungeonSurfaceX = targetX;
        data.currentDungeonSurfaceZ = targetZ;
        data.nextDungeonIndex++;
        save();

        // The broadcast shows the generator's entry position, which can differ from `surfacePos`.
        broadcastDungeonCoords(server, gen.getSurfaceEntry());
    }

    /**
     * Tries the start point, then square rings at radius 16, 32, ... 496 in 16-block steps, and
     * returns the first dry point. The top and bottom edges include the corners, and the side
     * loops skip them. Radius 16 therefore checks 6 edge points plus 2 side points. If no point is
     * dry, the start point is returned.
     */
    private int[] findDryPosition(class_3218 level, int startX, int startZ, Random rand) {
        // First try the original position
        if (isDry(level, startX, startZ)) return new int[]{startX, startZ};

        calmerex.LOGGER.warn("[Dungeon] Start pos ({}, {}) is in water, searching for dry land...", startX, startZ);

        // Search outward in square rings of 16-block steps
        int step = 16;
        for (int radius = step; radius <= DRY_SEARCH_RADIUS; radius += step) {
            for (int dx = -radius; dx <= radius; dx += step) {
                if (isDry(level, startX + dx, startZ - radius)) return new int[]{startX + dx, startZ - radius};
                if (isDry(level, startX + dx, startZ + radius)) return new int[]{startX + dx, startZ + radius};
            }
            for (int dz = -radius + step; dz < radius; dz += step) {
                if (isDry(level, startX - radius, startZ + dz)) return new int[]{startX - radius, startZ + dz};
                if (isDry(level, startX + radius, startZ + dz)) return new int[]{startX + radius, startZ + dz};
            }
        }

        calmerex.LOGGER.error("[Dungeon] Could not find dry land within {} blocks, using original pos", DRY_SEARCH_RADIUS);
        return new int[]{startX, startZ};
    }

    /**
     * A column counts as dry when its height is above `method_31607` and the block just under that
     * height has a fluid state that passes `method_15769`. That block must also be neither
     * `field_10382` nor `field_10164`. The chunk is requested first, as in `spawnNextDungeon`.
     */
    private boolean isDry(class_3218 level, int x, int z) {
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        level.method_8402(chunkX, chunkZ, class_2806.field_12803, true);
        int surfaceY = level.method_8624(class_2902.class_2903.field_13202, x, z);
        if (surfaceY <= level.method_31607()) return false;
        class_2338 surface = new class_2338(x, surfaceY - 1, z);
        class_2680 blockState = level.method_8320(surface);
        class_3610 fluidState = level.method_8316(surface);
        return fluidState.method_15769() && !blockState.method_27852(class_2246.field_10382) && !blockState.method_27852(class_2246.field_10164);
    }

    private void broadcastDungeonCoords(MinecraftServer server, class_2338 entry) {
        class_2561 msg = class_2561.method_43469(
            "msg.calmerex.dungeon.appeared",
            entry.method_10263(), entry.method_10264(), entry.method_10260()
        );
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_7353(msg, false);
        }
    }

    /**
     * Overwrites the whole file. An IOException is only logged, so the in-memory state can end up
     * ahead of what is on disk.
     */
    private void save() {
        try {
            Files.writeString(savePath, GSON.toJson(data));
        } catch (IOException e) {
            calmerex.LOGGER.error("Failed to save dungeon data", e);
        }
    }

    private void load() {
        if (!Files.exists(savePath)) return;
        try {
            String json = Files.readString(savePath);
            // Replaces the whole data object. Fields absent from the file keep the defaults set in
            // DungeonData. A blank file parses to null and keeps the fresh data.
            data = Objects.requireNonNullElse(GSON.fromJson(json, DungeonData.class), data);
        } catch (IOException e) {
            // On a read failure the fresh data set by init stays.
            calmerex.LOGGER.error("Failed to load dungeon data", e);
        }
    }

    /**
     * The dungeon command subtracts 1 from this to name the dungeon it just spawned.
     */
    public int getNextDungeonIndex() { return data.nextDungeonIndex; }

    /**
     * Returns null until a dungeon has been recorded. The stored longs are cast back to int.
     */
    public class_2338 getCurrentDungeonSurface() {
        if (data.spawnedDungeons.isEmpty()) return null;
        long[] last = data.spawnedDungeons.get(data.spawnedDungeons.size() - 1);
        return new class_2338((int) last[0], (int) last[1], (int) last[2]);
    }
}
