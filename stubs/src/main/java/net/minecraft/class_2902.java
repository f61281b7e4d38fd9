// Stand-in for Heightmap.
package net.minecraft;

public final class class_2902 {
    private class_2902() {}

    /** Stand-in for Heightmap.Type: the surface ignoring leaves, and the surface with everything. */
    public enum class_2903 { field_13203, field_13202 }
}
