// Stand-in for PositionedSoundInstance: a sound of an id in a category (the rest is not kept).
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final class_3419 category;

    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
            int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.id = id;
        this.category = category;
    }

    public class_2960 id() {
        return id;
    }

    public class_3419 category() {
        return category;
    }
}
