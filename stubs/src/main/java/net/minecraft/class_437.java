// Stand-in for Screen: a GUI screen with its size and its buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public int width, height;
    public final List<class_4185> children = new ArrayList<>();

    /** Host: sizes the screen and rebuilds its buttons. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }
}
