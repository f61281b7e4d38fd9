// Stand-in for HandledScreen: a screen with a centred background of fixed size.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2776, field_2800, field_2792 = 176, backgroundHeight = 166;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {}

    @Override
    protected void method_25426() {
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - backgroundHeight) / 2;
    }
}
