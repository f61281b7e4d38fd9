// Stand-in for TagKey: a named set of values.
package net.minecraft;

import java.util.Set;

public record class_6862<T>(class_2960 id, Set<T> values) {}
