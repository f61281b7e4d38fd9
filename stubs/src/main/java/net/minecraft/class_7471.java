// Stand-in for SignedMessage: a chat message's content.
package net.minecraft;

public record class_7471(class_2561 method_46291) {}
