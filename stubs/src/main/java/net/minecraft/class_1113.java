// Stand-in for SoundInstance: a sound to play, with its id and category.
package net.minecraft;

public interface class_1113 {
    class_2960 id();

    class_3419 category();

    static class_5819 method_43221() {
        return class_5819.method_43047();
    }

    enum class_1114 { field_5478, LINEAR }
}
