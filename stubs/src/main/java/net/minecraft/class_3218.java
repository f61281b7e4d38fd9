// Stand-in for ServerWorld: time, weather, entity lookup, ticking, structures, particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import standin.Out;

public class class_3218 extends class_1937 {
    public final long seed;
    public long timeOfDay;
    public boolean raining, thundering;
    private final class_3215 chunkManager;

    public class_3218(MinecraftServer server, long seed) {
        super(server, seed);
        this.seed = seed;
        this.chunkManager = new class_3215(new class_2794(seed));
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
        Out.line("time of day set to " + timeOfDay);
    }

    /**
     * Both durations are ignored here, while the game uses them to time the weather spells.
     */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
        Out.line("weather " + (thundering ? "thunder" : raining ? "rain" : "clear"));
    }

    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities.values());
    }

    public class_1297 method_66347(UUID uuid) {
        return entities.get(uuid);
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    public class_5455 method_30349() {
        return class_5455.INSTANCE;
    }

    public void method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Out.line("particles " + particle.id() + " x" + count + String.format(" at %.1f %.1f %.1f", x, y, z));
    }

    /** One world tick: time advances, then every entity ticks and players pick up the items they touch. */
    public void tick() {
        time++;
        // Time of day always advances here, even where the game's daylight-cycle rule would hold
        // it still.
        timeOfDay++;
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (e.method_31481()) continue;
            e.method_5773();
            if (e instanceof class_1542 item && !item.method_31481()) {
                for (class_3222 p : server.method_3760().method_14571()) {
                    if (p.method_5829().method_1014(1).intersects(item.method_5829())) item.method_5694(p);
                }
            }
        }
    }
}
