// Stand-in for BlockEntity: data kept at a block position in a world.
package net.minecraft;

public abstract class class_2586 {
    public final class_2338 pos;
    class_1937 world;

    protected class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_1937 method_10997() { return world; }

    public class_2338 method_11016() { return pos; }
}
