// Stand-in for ChunkGenerator: structure starts placed from the world seed, a few of each kind, for locateStructure.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.mojang.datafixers.util.Pair;

public class class_2794 {
    /** Starts of each kind sit in a grid of regions this many blocks wide, one per region, at a seeded spot. */
    public static final int REGION = 512;
    private final long seed;

    public class_2794(long seed) {
        this.seed = seed;
    }

    /** The start of a kind in a region, or null where that region has none (a few regions in four hold one). */
    public class_2338 startIn(class_3195 structure, int regionX, int regionZ) {
        Random random = new Random(seed ^ structure.id().hashCode() * 341873128712L ^ regionX * 132897987541L ^ regionZ);
        if (random.nextInt(4) != 0) return null;
        return new class_2338(regionX * REGION + random.nextInt(REGION), class_1937.GRASS_Y + 1, regionZ * REGION + random.nextInt(REGION));
    }

    /** The nearest start of the listed kinds within radius regions of chunks (16 blocks each), searched ring by ring. */
    public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> structures, class_2338 center, int radius, boolean skipReferenced) {
        int regions = radius * 16 / REGION + 1;
        int cx = Math.floorDiv(center.method_10263(), REGION), cz = Math.floorDiv(center.method_10260(), REGION);
        Pair<class_2338, class_6880<class_3195>> best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_6880<class_3195> entry : structures.entries()) {
            List<class_2338> starts = new ArrayList<>();
            for (int rx = cx - regions; rx <= cx + regions; rx++) {
                for (int rz = cz - regions; rz <= cz + regions; rz++) {
                    class_2338 start = startIn(entry.comp_349(), rx, rz);
                    if (start != null) starts.add(start);
                }
            }
            for (class_2338 start : starts) {
                double dist = start.method_10262(center);
                if (dist < bestDist && dist <= (double) radius * 16 * radius * 16) {
                    bestDist = dist;
                    best = Pair.of(start, entry);
                }
            }
        }
        return best;
    }
}
