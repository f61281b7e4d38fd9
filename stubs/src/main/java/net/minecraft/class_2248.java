// Stand-in for Block: one default state, an optional item, and the stand-in's own flags.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    /**
     * Each block has this one state only; the game builds one state for each combination of the
     * block's properties.
     */
    private final class_2680 defaultState = new class_2680(this);
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        if (settings.key == null) throw new NullPointerException("Block id not set");
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public class_1792 method_8389() {
        return item == null ? class_1802.AIR : item;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.getId(this);
        return id == null ? settings.key.comp_1919().toString() : id.toString();
    }
}
