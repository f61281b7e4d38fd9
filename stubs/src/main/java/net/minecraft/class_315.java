// Stand-in for GameOptions: perspective, GUI scale and whether the HUD is hidden.
package net.minecraft;

import standin.Out;

public class class_315 {
    public boolean field_1842;
    private class_5498 perspective = class_5498.field_26664;
    private final class_7172<Integer> guiScale = new class_7172<>(0);

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
        Out.line("perspective: " + perspective.label);
    }

    public class_7172<Integer> method_42474() {
        return guiScale;
    }
}
