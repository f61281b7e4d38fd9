// Stand-in for PlayerEntity: profile, inventory, hunger, game mode, dropping items.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    protected final GameProfile profile;
    protected final class_1661 inventory = new class_1661();
    private final class_1702 hunger = new class_1702(this);
    protected class_1934 gameMode = class_1934.field_9215;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.id();
    }

    public class_1661 method_31548() { return inventory; }

    public class_1702 method_7344() { return hunger; }

    public boolean method_68878() { return gameMode == class_1934.field_9220; }

    @Override public class_1799 method_6047() { return inventory.method_5438(inventory.selectedSlot); }

    @Override public class_1799 method_6079() { return inventory.method_5438(class_1661.OFF_HAND); }

    public abstract void method_7353(class_2561 message, boolean overlay);

    /** Throws the stack ahead of the player: it lands 3 blocks along the look, and can't be picked up for 40 ticks. */
    public class_1542 method_7328(class_1799 stack, boolean throwRandomly) {
        if (stack.method_7960()) return null;
        class_243 look = method_5720();
        // The game spawns the dropped item near eye height with a throw velocity; this stub sets
        // it down at rest, at foot height, and ignores the boolean.
        class_1542 item = new class_1542(world, method_23317() + look.field_1352() * 3, method_23318(), method_23321() + look.field_1350() * 3, stack);
        item.pickupDelay = 40;
        world.method_8649(item);
        return item;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    @Override
    public String describe() {
        return profile.name();
    }
}
