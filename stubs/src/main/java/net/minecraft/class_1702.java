// Stand-in for HungerManager: the food level, printed when it is set.
package net.minecraft;

import standin.Out;

public class class_1702 {
    private final class_1657 owner;
    public int foodLevel = 20;

    public class_1702(class_1657 owner) {
        this.owner = owner;
    }

    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
        Out.line(owner.describe() + " food level " + foodLevel);
    }
}
