// Stand-in for DamageTypes: the keys of the damage types the mod and the stand-in name.
package net.minecraft;

/**
 * Holds only a few of the game's damage type keys.
 */
public final class class_8111 {
    public static final class_5321<class_8110> field_42344 = key("cactus");
    public static final class_5321<class_8110> field_42331 = key("explosion");
    public static final class_5321<class_8110> field_42332 = key("player_explosion");
    public static final class_5321<class_8110> MAGIC = key("magic");
    public static final class_5321<class_8110> GENERIC_KILL = key("generic_kill");
    public static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
    public static final class_5321<class_8110> LAVA = key("lava");

    private class_8111() {}

    private static class_5321<class_8110> key(String path) {
        return class_5321.method_29179(class_5321.ofRegistry("damage_type"), class_2960.method_60655("minecraft", path));
    }
}
