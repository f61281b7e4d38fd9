// Stand-in for StyleSpriteSource: where a style's glyphs come from.
package net.minecraft;

public interface class_11719 {
    /** Stand-in for StyleSpriteSource.Font: a font by id. */
    record class_11721(class_2960 id) implements class_11719 {}
}
