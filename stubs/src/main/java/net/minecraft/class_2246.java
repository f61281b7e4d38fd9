// Stand-in for Blocks: the blocks the mod and the stand-in's flat world name.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air");
    public static final class_2248 STONE = register("stone");
    public static final class_2248 GRASS_BLOCK = register("grass_block");
    public static final class_2248 field_10382 = register("water");
    public static final class_2248 field_10164 = register("lava");
    public static final class_2248 field_10034 = register("chest");
    public static final class_2248 field_10499 = register("barrier");
    public static final class_2248 field_10504 = register("bookshelf");
    public static final class_2248 field_10383 = register("red_glazed_terracotta");
    public static final class_2248 field_10479 = register("short_grass");
    public static final class_2248 field_10214 = register("tall_grass");
    public static final class_2248 field_10112 = register("fern");
    public static final class_2248 field_10313 = register("large_fern");
    public static final class_2248 field_10428 = register("dead_bush");
    public static final class_2248 field_10477 = register("snow");
    public static final class_2248 DANDELION = register("dandelion");
    public static final class_2248 OAK_LEAVES = register("oak_leaves");
    public static final class_2248 field_10258 = register("sponge");
    public static final class_2248 field_10030 = register("slime_block");
    public static final class_2248 field_10295 = register("ice");
    public static final class_2248 field_10114 = register("soul_sand");
    public static final class_2248 field_21211 = register("honey_block");
    public static final class_2248 field_10092 = register("magma_block");
    public static final class_2248 field_10375 = register("tnt");

    private class_2246() {}

    /**
     * Only these blocks exist, each with default settings and one state, so hardness, collision
     * and the game's other block behaviour are absent.
     */
    private static class_2248 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41175, id,
                new class_2248(class_4970.class_2251.method_9637().method_63500(class_5321.method_29179(class_7924.field_41254, id))));
    }
}
