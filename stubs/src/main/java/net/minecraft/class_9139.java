// Stand-in for PacketCodec: encodes a value to a buffer and decodes it back.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** A codec for a value that carries no data: nothing is written, and decoding gives the one instance. */
    static <B, V> class_9139<B, V> method_56431(V instance) {
        return new class_9139<>() {
            @Override public V decode(B buf) { return instance; }

            @Override public void encode(B buf, V value) {}
        };
    }
}
