// Stand-in for EntityDamageS2CPacket: the damage animation of an entity.
package net.minecraft;

public record class_8143(int entityId, String source) implements class_2596 {
    public class_8143(class_1297 entity, class_1282 source) {
        this(entity.id, source.toString());
    }

    @Override
    public String toString() {
        return "[damage animation] " + source;
    }
}
