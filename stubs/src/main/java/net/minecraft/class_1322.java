// Stand-in for EntityAttributeModifier: an id, an amount and how it is applied.
package net.minecraft;

public record class_1322(class_2960 id, double amount, class_1323 operation) {
    /** Stand-in for EntityAttributeModifier.Operation. */
    public enum class_1323 { field_6328, field_6330, field_6331 }
}
