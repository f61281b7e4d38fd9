// Stand-in for ElderGuardianEntity.
package net.minecraft;

public class class_1550 extends class_1308 {
    public class_1550(class_1299<? extends class_1550> type, class_1937 world) {
        super(type, world);
    }
}
