/*
 * Defines one block with id calmerex:void_block and registers it, together with a class_1747 item
 * for it, under that id in two registries. The block's settings chain gives it a registry key, map
 * colour field_16009, method_9629 values -1.0 and 3600000.0, sound group field_11544 and
 * method_42327.
 */
package org.calmerex;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class VoidBlock {

    /**
     * Used for the block key, the block registration, the item key and the item registration
     * alike.
     */
    public static final class_2960 ID = class_2960.method_60655("calmerex", "void_block");

    /**
     * The key in the settings is built from the same ID that register uses for the block.
     */
    public static final class_2248 INSTANCE = new class_2248(class_4970.class_2251.method_9637()
            .method_63500(class_5321.method_29179(class_7924.field_41254, ID))
            .method_31710(class_3620.field_16009)
            .method_9629(-1.0f, 3600000.0f)
            .method_9626(class_2498.field_11544)
            .method_42327());

    /**
     * The block is registered before the item that wraps INSTANCE.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41175, ID, INSTANCE);
        class_2378.method_10230(class_7923.field_41178, ID, new class_1747(INSTANCE, new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, ID))));
    }
}
