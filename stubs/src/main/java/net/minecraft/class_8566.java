// Stand-in for RecipeInputInventory: the crafting grid.
package net.minecraft;

import java.util.Arrays;

public class class_8566 implements class_1263 {
    /**
     * Always nine slots here; Minecraft sizes the grid as width times height.
     */
    private final class_1799[] stacks = new class_1799[9];

    public class_8566() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.length; }

    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }

    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    @Override public class_1799 method_5434(int slot, int amount) { return stacks[slot].split(amount); }
}
