// Stand-in for PlaySoundS2CPacket.
package net.minecraft;

public record class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z, float volume, float pitch, long seed) implements class_2596 {
    @Override
    public String toString() {
        return "[sound] " + sound.comp_349() + String.format(" volume %.1f pitch %.2f", volume, pitch);
    }
}
