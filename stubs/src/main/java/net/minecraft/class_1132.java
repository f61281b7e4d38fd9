// Stand-in for IntegratedServer: the single-player server, which the host player can open to LAN.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import standin.Out;

public class class_1132 extends MinecraftServer {
    private int lanPort = -1;

    public class_1132(Path worldDir, long seed) {
        super(worldDir, seed);
    }

    /** Opens the game to LAN once; a second call fails. No socket is opened by the stand-in. */
    public boolean method_3763(class_1934 gameMode, boolean cheats, int port) {
        if (lanPort >= 0) return false;
        lanPort = port;
        Out.line("opened to LAN on port " + port);
        return true;
    }
}
