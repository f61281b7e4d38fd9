// Stand-in for DisplayEntity and its item and text kinds.
package net.minecraft;

public class class_8113 extends class_1297 {
    /**
     * Null until set here; Minecraft's display entities start with the identity transformation.
     */
    public class_4590 transformation;
    public class_8114 billboard = class_8114.FIXED;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_48849(class_4590 transformation) { this.transformation = transformation; }

    public void method_48847(class_8114 billboard) { this.billboard = billboard; }

    /** Stand-in for DisplayEntity.BillboardMode. */
    public enum class_8114 { FIXED, field_42406 }

    /** Stand-in for DisplayEntity.ItemDisplayEntity. */
    public static class class_8122 extends class_8113 {
        private class_1799 stack = class_1799.field_8037;

        public class_8122(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48897(class_1799 stack) { this.stack = stack; }

        public class_1799 method_48900() { return stack; }
    }

    /** Stand-in for DisplayEntity.TextDisplayEntity. */
    public static class class_8123 extends class_8113 {
        public class_2561 text = class_2561.method_43473();
        /**
         * Both start at zero here; Minecraft's text display starts with line width 200 and a
         * translucent dark background.
         */
        public int background, lineWidth;
        public byte flags;

        public class_8123(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48911(class_2561 text) { this.text = text; }

        public void method_48910(int background) { this.background = background; }

        public void method_48908(int lineWidth) { this.lineWidth = lineWidth; }

        public void method_48912(byte flags) { this.flags = flags; }
    }
}
