// Stand-in for TitleFadeS2CPacket.
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) implements class_2596 {
    /**
     * The game's packet does not print as this tagged line.
     */
    @Override
    public String toString() {
        return "[title times] " + fadeIn + "/" + stay + "/" + fadeOut;
    }
}
