// Stand-in for PlayerInventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off hand (40).
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36, OFF_HAND = 40;
    private final class_1799[] stacks = new class_1799[41];
    public int selectedSlot;

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.length; }

    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }

    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = stacks[slot].split(amount);
        if (stacks[slot].method_7960()) stacks[slot] = class_1799.field_8037;
        return taken;
    }

    /** Merges into stacks of the same item, then fills the first empty main slots; true when any of it went in. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.getCount();
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 s = stacks[i];
            if (!s.method_7960() && s.canStackWith(stack)) {
                int moved = Math.min(stack.getCount(), s.method_7909().maxCount - s.getCount());
                s.setCount(s.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) stacks[i] = stack.split(stack.method_7909().maxCount);
        }
        return stack.getCount() < before;
    }
}
