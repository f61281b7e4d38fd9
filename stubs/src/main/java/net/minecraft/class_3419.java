// Stand-in for SoundCategory.
package net.minecraft;

public enum class_3419 { field_15250, field_15253, field_15248, field_15251, field_15256 }
