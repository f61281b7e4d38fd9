// Stand-in for Items: the items the mod and the launcher name.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air", 64);
    public static final class_1792 field_8705 = register("water_bucket", 1);
    public static final class_1792 field_8187 = register("lava_bucket", 1);
    public static final class_1792 field_8103 = register("milk_bucket", 1);
    public static final class_1792 field_27876 = register("powder_snow_bucket", 1);
    public static final class_1792 field_28354 = register("axolotl_bucket", 1);
    public static final class_1792 field_8666 = register("cod_bucket", 1);
    public static final class_1792 field_8714 = register("salmon_bucket", 1);
    public static final class_1792 field_8478 = register("tropical_fish_bucket", 1);
    public static final class_1792 field_8108 = register("pufferfish_bucket", 1);
    public static final class_1792 field_37533 = register("tadpole_bucket", 1);
    public static final class_1792 field_8550 = register("bucket", 16);
    public static final class_1792 field_8407 = register("paper", 64);
    public static final class_1792 field_8831 = register("dirt", 64);
    public static final class_1792 STICK = register("stick", 64);
    public static final class_1792 OAK_PLANKS = register("oak_planks", 64);

    private class_1802() {}

    /**
     * Only the sixteen items above are registered here, each with nothing but an id and a max
     * count, so none of the game's own item behaviour exists.
     */
    private static class_1792 register(String path, int maxCount) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41178, id,
                new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id)).method_7889(maxCount)));
    }
}
