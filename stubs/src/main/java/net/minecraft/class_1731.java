// Stand-in for CraftingResultInventory: the one result slot.
package net.minecraft;

public class class_1731 {
    private class_1799 result = class_1799.field_8037;

    public class_1799 method_5438(int slot) { return result; }

    public void method_5447(int slot, class_1799 stack) { result = stack; }
}
