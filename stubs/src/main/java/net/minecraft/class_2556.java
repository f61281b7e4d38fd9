// Stand-in for MessageType.
package net.minecraft;

public final class class_2556 {
    private class_2556() {}

    /** Stand-in for MessageType.Parameters: who a chat line is from. */
    public record class_7602(class_2561 name) {}
}
