// Stand-in for ScreenHandler: the server side of an open menu.
package net.minecraft;

public abstract class class_1703 {}
