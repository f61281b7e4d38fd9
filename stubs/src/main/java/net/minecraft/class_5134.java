// Stand-in for EntityAttributes: the scale attribute the mod modifies.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_47760 = new class_6880.class_6883<>(
            class_5321.method_29179(class_5321.ofRegistry("attribute"), class_2960.method_60655("minecraft", "scale")),
            new class_1320("minecraft:scale", 1.0));

    private class_5134() {}
}
