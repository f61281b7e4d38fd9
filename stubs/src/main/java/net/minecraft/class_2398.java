// Stand-in for ParticleTypes.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11237 = new class_2394("minecraft:large_smoke");

    private class_2398() {}
}
