// Stand-in for MobEntity: persistence, AI switch and a target.
package net.minecraft;

import standin.Out;

public class class_1308 extends class_1309 {
    public boolean persistent, aiDisabled;
    public class_1309 target;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public void method_5971() { persistent = true; }

    public void method_5977(boolean disabled) { aiDisabled = disabled; }

    public void method_5980(class_1309 target) {
        this.target = target;
        Out.line(describe() + " targets " + (target == null ? "nobody" : target.describe()));
    }

    /**
     * Mobs always hold nothing here, while the game returns whatever is in their hand slots.
     */
    @Override public class_1799 method_6047() { return class_1799.field_8037; }

    @Override public class_1799 method_6079() { return class_1799.field_8037; }
}
