// Stand-in for ButtonWidget: a labelled button with a press action, built by its builder.
package net.minecraft;

public class class_4185 {
    private class_2561 message;
    private final class_4241 action;
    private int x, y, width = 150, height = 20;
    private class_7919 tooltip;

    private class_4185(class_2561 message, class_4241 action) {
        this.message = message;
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(new class_4185(message, action));
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void onPress() {
        action.onPress(this);
    }

    @Override
    public String toString() {
        return message.getString() + " at " + x + "," + y + " " + width + "x" + height
                + (tooltip == null ? "" : " tooltip \"" + tooltip.text().getString() + "\"");
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_4185 button;

        private class_7840(class_4185 button) {
            this.button = button;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_7840 method_46436(class_7919 tooltip) {
            button.tooltip = tooltip;
            return this;
        }

        /**
         * Returns the one button made when the builder started, so two calls give the same object;
         * Minecraft's builder makes a new button per call.
         */
        public class_4185 method_46431() {
            return button;
        }
    }
}
