// Stand-in for StructureTemplate: the blank template, of size zero, which places nothing.
package net.minecraft;

public class class_3499 {
    public class_2382 method_15160() {
        return new class_2382(0, 0, 0);
    }

    public boolean method_15172(class_3218 world, class_2338 pos, class_2338 pivot, class_3492 placement, class_5819 random, int flags) {
        return false;
    }
}
