// Stand-in for CustomPayloadS2CPacket.
package net.minecraft;

public record class_2658(class_8710 payload) implements class_2596 {
    @Override
    public String toString() {
        return "[payload] " + payload.method_56479().comp_2242();
    }
}
