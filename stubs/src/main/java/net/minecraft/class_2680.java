// Stand-in for BlockState: the single state of a block.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /** Air, fluids and the plants of the replaceable tag can be built over. */
    public boolean method_45474() {
        return method_26215() || block == class_2246.field_10382 || block == class_2246.field_10164 || method_26164(class_3481.REPLACEABLE);
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return tag.values().contains(block);
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
