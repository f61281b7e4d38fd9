// Stand-in for World: flat terrain (stone, grass on top at y 63, air above) with a map of changed blocks, block entities, entities and time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import standin.Out;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_5321.ofRegistry("dimension"), class_2960.method_60655("minecraft", "overworld"));
    public static final int GRASS_Y = 63;
    public static final int BOTTOM_Y = -64;
    public static final int TOP_Y = 320;

    public final class_5819 field_9229;
    protected final MinecraftServer server;
    protected long time;
    private final Map<Long, class_2680> changed = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();

    protected class_1937(MinecraftServer server, long seed) {
        this.server = server;
        this.field_9229 = new class_5819(seed);
    }

    public boolean method_8608() { return false; }

    public MinecraftServer method_8503() { return server; }

    public long method_75260() { return time; }

    public class_1267 method_8407() { return server.difficulty; }

    public int method_31607() { return BOTTOM_Y; }

    public class_8109 method_48963() { return new class_8109(); }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = changed.get(pos.method_10063());
        if (state != null) return state;
        int y = pos.method_10264();
        if (y < BOTTOM_Y || y > GRASS_Y) return class_2246.field_10124.method_9564();
        return (y == GRASS_Y ? class_2246.GRASS_BLOCK : class_2246.STONE).method_9564();
    }

    public class_3610 method_8316(class_2338 pos) {
        class_2248 block = method_8320(pos).method_26204();
        return new class_3610(block == class_2246.field_10382 || block == class_2246.field_10164 ? block : null);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    /** Sets the block; a chest gets its block entity, anything else loses one. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags argument is ignored, so no neighbour updates or client syncs happen as in the
        // game; only a chest gains a block entity.
        if (method_8320(pos) == state) return false;
        changed.put(pos.method_10063(), state);
        blockEntities.remove(pos.method_10063());
        if (state.method_27852(class_2246.field_10034)) {
            class_2586 chest = new class_2595(pos);
            chest.world = this;
            blockEntities.put(pos.method_10063(), chest);
        }
        Out.line("block " + pos + " set to " + state);
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // The move flag is ignored and the block always becomes air, whereas the game puts the
        // position's fluid back in its place.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** The y above the highest block that is not air in the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored: any block that is not air counts, including water, leaves
        // or grass.
        for (int y = TOP_Y - 1; y >= BOTTOM_Y; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return BOTTOM_Y;
    }

    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    /**
     * Empty here, unlike the game, where this loads or generates the chunk and returns it.
     */
    public void method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {}

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.put(entity.method_5667(), entity);
        if (!(entity instanceof class_3222)) Out.line("spawned " + entity.describe() + " at " + String.format("%.1f %.1f %.1f", entity.method_23317(), entity.method_23318(), entity.method_23321()));
        return true;
    }

    void removeEntity(class_1297 entity) {
        if (entities.remove(entity.method_5667()) != null && !(entity instanceof class_3222)) Out.line("removed " + entity.describe());
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && e.method_5829().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    /** Every player within 16 blocks per unit of volume hears it. */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        double range = 16 * Math.max(volume, 1);
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p == except || p.method_73183() != this) continue;
            double dx = p.method_23317() - x, dy = p.method_23318() - y, dz = p.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz > range * range) continue;
            p.field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(sound), category, x, y, z, volume, pitch, field_9229.method_43055()));
        }
    }
}
