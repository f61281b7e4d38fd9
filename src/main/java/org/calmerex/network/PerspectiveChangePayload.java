/*
 * Defines a field-less network payload identified as calmerex:perspective_change, whose codec is
 * built around one shared instance because there is no data to encode or decode.
 */
package org.calmerex.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8710.class_9154;
import net.minecraft.class_9139;

public record PerspectiveChangePayload() implements class_8710 {
    public static final class_9154<PerspectiveChangePayload> TYPE =
            new class_9154<>(class_2960.method_60655("calmerex", "perspective_change"));

    /**
     * Every decode yields this same empty instance.
     */
    public static final class_9139<class_2540, PerspectiveChangePayload> CODEC =
            class_9139.method_56431(new PerspectiveChangePayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        // The id calmerex:perspective_change identifies this payload and must match on
        // both sides.
        return TYPE;
    }
}
