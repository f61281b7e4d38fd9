// Stand-in for PiglinBruteEntity.
package net.minecraft;

/**
 * Extends the mob class directly; Minecraft's brute extends AbstractPiglinEntity.
 */
public class class_5419 extends class_1308 {
    public class_5419(class_1299<? extends class_5419> type, class_1937 world) {
        super(type, world);
    }
}
