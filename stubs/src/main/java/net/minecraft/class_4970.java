// Stand-in for AbstractBlock and its Settings.
package net.minecraft;

public abstract class class_4970 {
    final class_2251 settings;

    /**
     * Settings without a key are accepted here; Minecraft's block constructor fails with "Block id
     * not set" when the settings carry no registry key.
     */
    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** Stand-in for AbstractBlock.Settings. */
    public static class class_2251 {
        class_5321<class_2248> key;
        class_3620 mapColor = class_3620.field_16009;
        float hardness;
        float resistance;
        class_2498 sounds = class_2498.field_11544;
        boolean dropsNothing;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 copy = new class_2251();
            copy.mapColor = block.settings.mapColor;
            copy.hardness = block.settings.hardness;
            copy.resistance = block.settings.resistance;
            copy.sounds = block.settings.sounds;
            copy.dropsNothing = block.settings.dropsNothing;
            return copy;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }

        public class_2251 method_31710(class_3620 color) {
            this.mapColor = color;
            return this;
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }
    }
}
