/*
 * Defines one shared INSTANCE keyed by the calmerex:adventure_line ID, and register() files it
 * plus a class_1747 wrapper around it under that same ID. The trail tracker places INSTANCE in the
 * world and compares states against it, so everything relies on this single object.
 */
package org.calmerex;

/**
 * Блок адвенчур-линии — маркер пути к структурам.
 * Регистрируется вместе с блочным предметом через RegistryKey.
 */
public class AdventureLineBlock {

    /**
     * Built from namespace and path; the settings key and both registrations reuse it, so they
     * stay in step.
     */
    public static final net.minecraft.class_2960 ID =
            net.minecraft.class_2960.method_60655("calmerex", "adventure_line");

    // Блок с явным RegistryKey
    public static final net.minecraft.class_2248 INSTANCE = new net.minecraft.class_2248(
            net.minecraft.class_4970.class_2251.method_9637()
                    .method_63500(net.minecraft.class_5321.method_29179(net.minecraft.class_7924.field_41254, ID)) // ← ключ
                    .method_31710(net.minecraft.class_3620.field_16010)
                    .method_9629(0f, 0f)
                    .method_9626(net.minecraft.class_2498.field_11544)
                    .method_42327()
    );

    /**
     * Registers INSTANCE first, then the class_1747 wrapper built on it; the wrapper's settings
     * carry their own key under field_41197, again with ID.
     */
    public static void register() {
        net.minecraft.class_2378.method_10230(net.minecraft.class_7923.field_41175, ID, INSTANCE);
        net.minecraft.class_2378.method_10230(net.minecraft.class_7923.field_41178, ID,
                new net.minecraft.class_1747(INSTANCE,
                        new net.minecraft.class_1792.class_1793()
                                .method_63686(net.minecraft.class_5321.method_29179(net.minecraft.class_7924.field_41197, ID))
                ));
    }
}
