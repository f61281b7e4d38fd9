// Stand-in for ParticleEffect.
package net.minecraft;

public record class_2394(String id) {}
