/*
 * Builds one block from a copy of another block's settings and registers it under
 * calmerex:fake_bookshelf, together with a matching block item.
 */
package org.calmerex;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Fake bookshelf block — copies the regular bookshelf's settings but is indestructible.
 */
public class FakeBookshelf {
    public static final class_2960 ID = class_2960.method_60655("calmerex", "fake_bookshelf");

    /**
     * The registry key is set on the settings during construction with the same ID that register
     * uses later, so the two must stay equal.
     */
    public static final class_2248 INSTANCE = new class_2248(
        class_4970.class_2251.method_9630(class_2246.field_10504)
            .method_63500(class_5321.method_29179(class_7924.field_41254, ID))
            .method_9629(-1.0f, 3_600_000f) // indestructible
            .method_42327()
    );

    public static void register() {
        class_2378.method_10230(class_7923.field_41175, ID, INSTANCE);
        // The item gets its own key in the item registry but shares the block's ID.
        class_2378.method_10230(class_7923.field_41178, ID,
            new class_1747(INSTANCE,
                new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, ID))));
    }
}
