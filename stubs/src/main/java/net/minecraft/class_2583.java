// Stand-in for Style: the font and colour a text is drawn with.
package net.minecraft;

public record class_2583(class_11719 font, Integer color) {
    public static final class_2583 EMPTY = new class_2583(null, null);

    public class_2583 method_27704(class_11719 font) {
        return new class_2583(font, color);
    }

    public class_2583 method_36139(int color) {
        return new class_2583(font, color);
    }
}
