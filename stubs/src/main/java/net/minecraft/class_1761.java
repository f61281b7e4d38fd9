// Stand-in for ItemGroup.
package net.minecraft;

public final class class_1761 {}
