// Stand-in for DamageSources.
package net.minecraft;

public final class class_8109 {
    /**
     * Makes a new source per call; Minecraft returns one cached magic source.
     */
    public class_1282 method_48831() {
        return new class_1282(class_8111.MAGIC, null);
    }
}
