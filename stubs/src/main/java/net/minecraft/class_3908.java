// Stand-in for NamedScreenHandlerFactory: something that opens a menu.
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476();
}
