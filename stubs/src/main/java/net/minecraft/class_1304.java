// Stand-in for EquipmentSlot: the two hand slots the host passes to inventoryTick.
package net.minecraft;

public enum class_1304 { field_6173, field_6171 }
