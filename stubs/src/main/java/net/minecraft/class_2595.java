// Stand-in for ChestBlockEntity: 27 slots.
package net.minecraft;

public class class_2595 extends class_2621 {
    public class_2595(class_2338 pos) {
        super(pos, 27);
    }

    @Override
    public class_2561 method_5476() {
        // This stub gives a literal name, where the game gives chests a translatable one.
        return class_2561.method_43470("Chest");
    }
}
