// Stand-in for CommandRegistryAccess.
package net.minecraft;

public final class class_7157 {}
