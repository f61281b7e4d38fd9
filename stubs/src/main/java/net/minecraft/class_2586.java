// Stand-in for BlockEntity: data kept at a block position.
package net.minecraft;

public abstract class class_2586 {
    public final class_2338 pos;

    protected class_2586(class_2338 pos) {
        this.pos = pos;
    }
}
