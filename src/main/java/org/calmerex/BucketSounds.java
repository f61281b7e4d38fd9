/*
 * Creates one sound event with the id calmerex:music.bucket_theme; register adds that same
 * instance to a registry under the same id, so both places must keep the id strings equal.
 */
package org.calmerex;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Custom sound events for the mod.
 */
public class BucketSounds {

    /** The bucket theme. */
    public static final class_3414 BUCKET_THEME = class_3414.method_47908(
            class_2960.method_60655("calmerex", "music.bucket_theme"));

    public static void register() {
        class_2378.method_10230(
                class_7923.field_41172,
                class_2960.method_60655("calmerex", "music.bucket_theme"),
                BUCKET_THEME);
    }
}
