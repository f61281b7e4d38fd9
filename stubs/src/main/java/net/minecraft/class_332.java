// Stand-in for DrawContext: records and prints each thing drawn, one line a call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;
import standin.Out;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(8);
    public final List<String> drawn = new ArrayList<>();

    private void draw(String what) {
        drawn.add(what);
        Out.line(what);
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draw(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        draw("item " + stack + " at " + x + "," + y);
    }

    /** Returns the x just past the text. */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        // Only the top matrix's x scale is read. Unlike the game, translations on the stack leave
        // the printed position unmoved.
        float scale = matrices.m00();
        draw(String.format("text \"%s\" at %d,%d #%08X", text, x, y, color) + (shadow ? " shadow" : "")
                + (scale != 1 ? " scale " + scale : ""));
        return x + font.method_1727(text) + (shadow ? 1 : 0);
    }

    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        String s = text.getString();
        method_51433(font, s, x - font.method_1727(s) / 2, y, color, true);
    }
}
