// Stand-in for Structure: a kind of structure by id.
package net.minecraft;

public record class_3195(class_2960 id) {}
