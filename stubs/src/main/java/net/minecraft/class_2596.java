// Stand-in for Packet: something sent to a player; its toString is what the host prints.
package net.minecraft;

public interface class_2596 {}
