// Stand-in for EntityHitResult.
package net.minecraft;

public record class_3966(class_1297 entity) {}
