// Stand-in for Entity: id, uuid, position, rotation and removal in a world.
package net.minecraft;

import java.util.UUID;

import standin.Out;

public class class_1297 {
    private static int nextId;
    public final int id = ++nextId;
    private final class_1299<?> type;
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private boolean removed;
    public boolean noGravity, silent, invisible;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() { return uuid; }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_73183() { return world; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    /**
     * The eye sits at a fixed 0.9 of the type's height here, while the game uses each type's own
     * eye height.
     */
    public double method_23320() { return y + type.height * 0.9; }

    public class_243 method_73189() { return new class_243(x, y, z); }

    public class_243 method_33571() { return new class_243(x, method_23320(), z); }

    public class_2338 method_24515() { return class_2338.method_49638(method_73189()); }

    public class_238 method_5829() {
        double w = type.width / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    /** The unit vector the entity looks along: yaw 0 faces +z, pitch 90 faces down. */
    public class_243 method_5720() {
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        return new class_243(-Math.sin(yr) * Math.cos(pr), -Math.sin(pr), Math.cos(yr) * Math.cos(pr));
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_24203(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
        Out.line(describe() + " teleported to " + String.format("%.1f %.1f %.1f", x, y, z));
    }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    public boolean method_31481() { return removed; }

    public boolean method_5805() { return !removed; }

    public void method_31472() {
        if (removed) return;
        removed = true;
        if (world != null) world.removeEntity(this);
    }

    public void method_5768(class_3218 world) {
        method_31472();
    }

    /** Entities outside the living kinds take no damage. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    /**
     * Does nothing here, whereas the game's entity tick runs the base update.
     */
    public void method_5773() {}

    /** Mobs that may despawn check it here; nothing else does. */
    public void method_5982() {}

    public void method_5694(class_1657 player) {}

    public void method_5749(class_11368 view) {}

    public void method_5652(class_11372 view) {}

    /**
     * Gives a literal of the id's path, while the game gives a custom name if set, else the type's
     * translated name.
     */
    public class_2561 method_5477() {
        return class_2561.method_43470(type.id.substring(type.id.indexOf(':') + 1));
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    public String describe() {
        return method_5477().getString() + "#" + id;
    }
}
