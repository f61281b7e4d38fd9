// Stand-in for StriderEntity.
package net.minecraft;

/**
 * Extends the mob class directly; Minecraft's strider is an AnimalEntity.
 */
public class class_4985 extends class_1308 {
    public class_4985(class_1299<? extends class_4985> type, class_1937 world) {
        super(type, world);
    }
}
