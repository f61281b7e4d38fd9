// Stand-in for FluidState: the fluid a block holds, if any.
package net.minecraft;

public record class_3610(class_2248 fluid) {
    public boolean method_15769() {
        return fluid == null;
    }
}
