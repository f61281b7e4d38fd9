// Stand-in for EntityAttributeInstance: a base value and its modifiers by id; the owner's new value is printed on each change.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Out;

public class class_1324 {
    private final class_1320 attribute;
    private final class_1297 owner;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute, class_1297 owner) {
        this.attribute = attribute;
        this.owner = owner;
    }

    public void method_55696(class_1322 modifier) {
        modifiers.put(modifier.id(), modifier);
        changed();
    }

    public boolean method_6200(class_2960 id) {
        if (modifiers.remove(id) == null) return false;
        changed();
        return true;
    }

    private void changed() {
        Out.line(owner.describe() + " " + attribute.name() + String.format(" %.2f", getValue()));
    }

    /** Additions first, then multipliers of the base, then multipliers of the total, as the game applies them. */
    public double getValue() {
        double base = attribute.defaultValue();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) base += m.amount();
        double value = base;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) value += base * m.amount();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) value *= 1 + m.amount();
        return value;
    }
}
