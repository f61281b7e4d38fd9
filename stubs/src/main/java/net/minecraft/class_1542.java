// Stand-in for ItemEntity: a stack lying in the world; it ages, is picked up, can be destroyed.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final int NEVER_DESPAWN = -32768;
    private class_1799 stack = class_1799.field_8037;
    private int age;
    private float health = 5;
    public int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }

    public void method_35190() { age = NEVER_DESPAWN; }

    /** Ages each tick and is gone at 6000 ticks, unless told never to despawn. */
    @Override
    public void method_5773() {
        if (pickupDelay > 0) pickupDelay--;
        if (age != NEVER_DESPAWN) age++;
        if (age >= 6000) method_31472();
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        health -= amount;
        if (health <= 0) method_31472();
        return true;
    }

    /** A full pickup removes the entity; its stack gets its count back, as the game does. */
    @Override
    public void method_5694(class_1657 player) {
        if (pickupDelay > 0 || method_31481()) return;
        int count = stack.getCount();
        if (player.method_31548().method_7394(stack) && stack.method_7960()) {
            method_31472();
            stack.setCount(count);
        }
    }

    @Override
    public String describe() {
        return "item#" + id + " (" + stack + ")";
    }
}
