// Stand-in for ChunkStatus; the stand-in's flat world is always fully generated.
package net.minecraft;

public enum class_2806 { field_12803 }
