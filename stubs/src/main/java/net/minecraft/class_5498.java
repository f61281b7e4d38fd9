// Stand-in for Perspective: the three camera views.
package net.minecraft;

public enum class_5498 {
    field_26664("first person"), field_26665("third person back"), field_26666("third person front");

    public final String label;

    class_5498(String label) {
        this.label = label;
    }
}
