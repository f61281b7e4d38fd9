/*
 * Computes a placement corner for a fixed-size template from a surface point, places the template
 * calmerex:bucket_dungeon there, and then locates a marker block inside the placed volume. The
 * constructor caps the surface Y at 109, puts the template's top level with it and centres it on
 * the entry's X and Z. getSurfaceEntry and getPedestalPos work from that same origin.
 * getPedestalPos reads world blocks, so it finds the marker only after generate has placed them.
 */
package org.calmerex;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3499;

/**
 * Размещает данж бакета из файла bucket_dungeon.nbt
 * (data/calmerex/structures/).
 */
public class BucketDungeonGenerator {

    private static final class_2960 STRUCTURE_ID =
            class_2960.method_60655("calmerex", "bucket_dungeon");

    /**
     * These sizes set the centring and bound the marker search; they are not compared with the
     * loaded template's size.
     */
    public static final int STRUCTURE_W = 42; // X
    public static final int STRUCTURE_H = 32; // Y
    public static final int STRUCTURE_D = 48; // Z

    public static final int ROOM_W = 42;

    private final class_3218 level;
    private final class_2338  origin; // нижний северо-западный угол структуры
    private final int surfaceY;       // Y поверхности над структурой (для выхода)

    public BucketDungeonGenerator(class_3218 level, class_2338 surfaceEntry) {
        this.level      = level;
        int entryY = surfaceEntry.method_10264();
        // Entry Y 70 stays 70, while entry Y 150 becomes 109; the origin Y is then 38 or 77.
        this.surfaceY   = entryY < 109 ? entryY : 109;
        // Верх структуры совпадает с поверхностью (не выше Y=109)
        int floorY = surfaceY - STRUCTURE_H;
        // Subtracting half the extents centres the volume: entry (100, 70, 200) gives origin (79,
        // 38, 176).
        this.origin = new class_2338(
                surfaceEntry.method_10263() - STRUCTURE_W / 2,
                floorY,
                surfaceEntry.method_10260() - STRUCTURE_D / 2
        );
    }

    /** Размещает данж из файла .nbt. */
    public void generate() {
        class_3485 manager  = level.method_8503().method_27727();
        calmerex.LOGGER.info("[Dungeon] Loading structure: {}", STRUCTURE_ID);

        class_3499 template = manager.method_15091(STRUCTURE_ID);

        // Диагностика — размер загруженной структуры
        class_2382 size = template.method_15160();
        calmerex.LOGGER.info("[Dungeon] Structure size: {}x{}x{}",
                size.method_10263(), size.method_10264(), size.method_10260());
        calmerex.LOGGER.info("[Dungeon] Placing at origin: {}", origin);

        // An all-zero size is treated as a failed load, and nothing is placed.
        if (size.method_10263() == 0 && size.method_10264() == 0 && size.method_10260() == 0) {
            calmerex.LOGGER.error("[Dungeon] Structure is EMPTY — check that bucket_dungeon.nbt is in data/calmerex/structures/");
            return;
        }

        class_3492 settings = new class_3492()
                .method_15125(class_2415.field_11302)
                .method_15123(class_2470.field_11467)
                .method_15133(false);

        // Uses origin for both position arguments with flag 2; the boolean result is only logged.
        boolean placed = template.method_15172(level, origin, origin, settings, level.field_9229, 2);
        calmerex.LOGGER.info("[Dungeon] placeInWorld result: {}", placed);
        calmerex.LOGGER.info("[Dungeon] Placement complete");
    }

    /** Y поверхности над структурой — точка выхода. */
    public class_2338 getSurfaceEntry() {
        // Reverses the constructor's centring: the extents are even, so this returns the entry's X
        // and Z at the capped surface Y.
        return new class_2338(origin.method_10263() + STRUCTURE_W / 2, surfaceY, origin.method_10260() + STRUCTURE_D / 2);
    }

    /**
     * Позиция пьедестала — ищет красный терракот в структуре и заменяет воздухом.
     * Если не найден — fallback на origin + (21, 1, 43).
     */
    public class_2338 getPedestalPos() {
        return findAndClearMarker(class_2246.field_10383, origin.method_10069(21, 1, 43));
    }

    /** Ищет первое вхождение блока в области структуры, заменяет воздухом, возвращает его позицию. */
    private class_2338 findAndClearMarker(class_2248 marker, class_2338 fallback) {
        // Scans x, then y, then z from the origin corner, so the match found has the lowest X,
        // then Y, then Z; that is at most 42×32×48 = 64,512 reads.
        for (int x = origin.method_10263(); x < origin.method_10263() + STRUCTURE_W; x++) {
            for (int y = origin.method_10264(); y < origin.method_10264() + STRUCTURE_H; y++) {
                for (int z = origin.method_10260(); z < origin.method_10260() + STRUCTURE_D; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (level.method_8320(pos).method_26204() == marker) {
                        // The marker is cleared at once, so a second call finds the next one or
                        // returns the fallback.
                        level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                        return pos;
                    }
                }
            }
        }
        calmerex.LOGGER.warn("[Dungeon] Marker RED_GLAZED_TERRACOTTA not found, using fallback: {}", fallback);
        return fallback;
    }
}
