// Stand-in for SubtitleS2CPacket.
package net.minecraft;

public record class_5903(class_2561 text) implements class_2596 {
    /**
     * The game's packet does not print as this tagged line.
     */
    @Override
    public String toString() {
        return "[subtitle] " + text.getString();
    }
}
