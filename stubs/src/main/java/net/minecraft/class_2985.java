// Stand-in for PlayerAdvancementTracker: the criteria a player has been granted.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2985 {
    private class_3222 field_13391;
    private final Set<String> granted = new HashSet<>();

    public class_2985(class_3222 owner) {
        this.field_13391 = owner;
    }

    /** True only the first time a criterion is granted. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        return granted.add(advancement.comp_1919() + "#" + criterion);
    }
}
