// Stand-in for LootableContainerBlockEntity: a container's slots, taken out through removeStack.
package net.minecraft;

import java.util.Arrays;

public abstract class class_2621 extends class_2586 implements class_1263, class_3908 {
    private final class_1799[] stacks;

    protected class_2621(class_2338 pos, int size) {
        super(pos);
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /**
     * No loot table is rolled and nothing is marked dirty here, unlike the game.
     */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = stacks[slot].split(amount);
        if (stacks[slot].method_7960()) stacks[slot] = class_1799.field_8037;
        return taken;
    }
}
