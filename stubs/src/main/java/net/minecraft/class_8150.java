// Stand-in for InteractionEntity: an invisible box that players use.
package net.minecraft;

public class class_8150 extends class_1297 {
    public float width = 1, height = 1;

    public class_8150(class_1299<? extends class_8150> type, class_1937 world) {
        super(type, world);
    }

    public void method_49109(float width) { this.width = width; }

    public void method_49113(float height) { this.height = height; }
}
