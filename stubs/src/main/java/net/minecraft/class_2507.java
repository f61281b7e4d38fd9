// Stand-in for NbtIo: compounds written to and read from files in the binary NBT format.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class class_2507 {
    private class_2507() {}

    public static class_2487 method_10633(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(path))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return readCompound(in);
        }
    }

    public static void method_10630(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(path))) {
            out.writeByte(10);
            out.writeUTF("");
            writeCompound(nbt, out);
        }
    }

    private static class_2487 readCompound(DataInputStream in) throws IOException {
        class_2487 nbt = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            nbt.values.put(key, switch (type) {
                case 1 -> in.readByte();
                case 3 -> in.readInt();
                case 4 -> in.readLong();
                case 8 -> in.readUTF();
                case 10 -> readCompound(in);
                case 11 -> {
                    int[] array = new int[in.readInt()];
                    for (int i = 0; i < array.length; i++) array[i] = in.readInt();
                    yield array;
                }
                // Only byte, int, long, string, compound and int-array tags are known here. Data
                // holding the other NBT tag types, such as short, float, double, list, byte-array
                // or long-array, fails to load in this stub, where the game would read it.
                default -> throw new IOException("Unknown tag type " + type);
            });
        }
        return nbt;
    }

    private static void writeCompound(class_2487 nbt, DataOutputStream out) throws IOException {
        for (var entry : nbt.values.entrySet()) {
            Object v = entry.getValue();
            out.writeByte(v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Long ? 4 : v instanceof String ? 8 : v instanceof class_2487 ? 10 : 11);
            out.writeUTF(entry.getKey());
            if (v instanceof Byte b) out.writeByte(b);
            else if (v instanceof Integer i) out.writeInt(i);
            else if (v instanceof Long l) out.writeLong(l);
            else if (v instanceof String s) out.writeUTF(s);
            else if (v instanceof class_2487 c) writeCompound(c, out);
            else {
                int[] array = (int[]) v;
                out.writeInt(array.length);
                for (int i : array) out.writeInt(i);
            }
        }
        out.writeByte(0);
    }
}
