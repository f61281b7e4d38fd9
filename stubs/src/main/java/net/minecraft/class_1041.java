// Stand-in for Window: a fixed 960x540 window at GUI scale factor 2.
package net.minecraft;

public class class_1041 {
    private final int width = 960, height = 540, scale = 2;

    public int method_4486() {
        return width / scale;
    }

    public int method_4502() {
        return height / scale;
    }

    public int method_4495() {
        return scale;
    }
}
