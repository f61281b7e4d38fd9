// Stand-in for SoundEvents: the vanilla sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15115 = register("entity.player.hurt");
    public static final class_3414 field_14967 = register("entity.enderman.stare");
    public static final class_3414 field_38068 = register("entity.warden.heartbeat");
    public static final class_3414 field_14746 = register("entity.ghast.scream");
    public static final class_3414 field_15127 = register("entity.elder_guardian.curse");
    public static final class_3414 field_15024 = register("block.anvil.land");
    public static final class_3414 field_14792 = register("entity.villager.no");
    public static final class_3414 field_14958 = register("block.bell.use");
    public static final class_3414 field_14713 = register("block.glass.break");
    public static final class_3414 field_15057 = register("entity.chicken.egg");
    public static final class_3414 field_14833 = register("entity.cat.ambient");
    public static final class_3414 field_17265 = register("block.note_block.bell");
    public static final class_3414 field_14951 = register("ambient.underwater.enter");
    public static final class_3414 field_38062 = register("entity.warden.emerge");
    public static final class_3414 field_38075 = register("entity.warden.roar");
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    public static final class_3414 field_15163 = register("entity.wither.spawn");
    public static final class_3414 field_38067 = register("entity.warden.dig");
    public static final class_3414 field_14865 = register("entity.lightning_bolt.thunder");
    public static final class_3414 field_15197 = register("entity.item.pickup");
    public static final class_3414 field_14696 = register("entity.enderman.ambient");
    public static final class_3414 field_15200 = register("entity.skeleton.ambient");
    public static final class_3414 field_15069 = register("entity.skeleton.death");
    public static final class_3414 field_23200 = register("entity.strider.ambient");
    public static final class_3414 field_23202 = register("entity.strider.death");
    public static final class_3414 field_14688 = register("entity.wither.death");
    public static final class_3414 field_14868 = register("entity.elder_guardian.death");
    public static final class_3414 field_14639 = register("entity.ravager.roar");
    public static final class_3414 field_14733 = register("entity.ravager.death");
    public static final class_3414 field_25728 = register("entity.piglin_brute.angry");
    public static final class_3414 field_25731 = register("entity.piglin_brute.death");
    public static final class_6880.class_6883<class_3414> field_14564 = entry("ambient.cave");
    public static final class_6880.class_6883<class_3414> field_23791 = entry("ambient.basalt_deltas.mood");
    public static final class_6880.class_6883<class_3414> field_22452 = entry("ambient.crimson_forest.mood");
    public static final class_6880.class_6883<class_3414> field_22461 = entry("ambient.soul_sand_valley.mood");
    public static final class_6880.class_6883<class_3414> field_22458 = entry("ambient.nether_wastes.mood");

    private class_3417() {}

    private static class_3414 register(String path) {
        return class_2378.method_10230(class_7923.field_41172, class_2960.method_60655("minecraft", path), class_3414.method_47908(class_2960.method_60655("minecraft", path)));
    }

    private static class_6880.class_6883<class_3414> entry(String path) {
        return (class_6880.class_6883<class_3414>) class_7923.field_41172.method_47983(register(path));
    }
}
