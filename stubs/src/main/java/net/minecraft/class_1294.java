// Stand-in for StatusEffects: the effects the mod gives.
package net.minecraft;

/**
 * Only these effects exist in this stub, each holding just its id as a name; the game's class
 * declares every vanilla effect.
 */
public final class class_1294 {
    public static final class_6880<class_1291> field_5909 = effect("slowness");
    public static final class_6880<class_1291> field_5924 = effect("regeneration");
    public static final class_6880<class_1291> field_5920 = effect("wither");
    public static final class_6880<class_1291> field_5925 = effect("night_vision");
    public static final class_6880<class_1291> field_5913 = effect("jump_boost");
    public static final class_6880<class_1291> field_5926 = effect("luck");
    public static final class_6880<class_1291> field_5912 = effect("glowing");
    public static final class_6880<class_1291> field_5902 = effect("levitation");
    public static final class_6880<class_1291> field_5905 = effect("invisibility");
    public static final class_6880<class_1291> field_5906 = effect("slow_falling");
    public static final class_6880<class_1291> field_5898 = effect("absorption");
    public static final class_6880<class_1291> field_38092 = effect("darkness");
    public static final class_6880<class_1291> field_5916 = effect("nausea");
    public static final class_6880<class_1291> field_5911 = effect("weakness");
    public static final class_6880<class_1291> field_5919 = effect("blindness");
    public static final class_6880<class_1291> field_18980 = effect("hero_of_the_village");
    public static final class_6880<class_1291> field_16595 = effect("bad_omen");
    public static final class_6880<class_1291> field_5908 = effect("unluck");

    private class_1294() {}

    /**
     * The effect built here has no category or colour, which the game's effects carry.
     */
    private static class_6880<class_1291> effect(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return new class_6880.class_6883<>(class_5321.method_29179(class_5321.ofRegistry("mob_effect"), id), new class_1291(id.toString()));
    }
}
