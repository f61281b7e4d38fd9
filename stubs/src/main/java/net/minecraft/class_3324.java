// Stand-in for PlayerManager: who is online, who is an operator, joining and leaving with player data.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import standin.Out;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID id) {
        return players.stream().filter(p -> p.method_5667().equals(id)).findFirst().orElse(null);
    }

    public class_3222 get(String name) {
        return players.stream().filter(p -> p.describe().equals(name)).findFirst().orElse(null);
    }

    public boolean method_14569(GameProfile profile) { return operators.contains(profile.id()); }

    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 p : new ArrayList<>(players)) p.method_7353(message, overlay);
    }

    /** The player's data is read back, then the player is placed at spawn and JOIN fires; the local player is an operator. */
    public class_3222 join(String name, boolean local) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, server.method_30002(), new GameProfile(id, name), local);
        Path file = dataFile(id);
        try {
            if (Files.exists(file)) player.method_5749(new class_11368(class_2507.method_10633(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (local) operators.add(id);
        // Every join starts at this spot, even with saved data, while the game restores the saved
        // position.
        player.method_5814(0.5, class_1937.GRASS_Y + 1, 0.5);
        players.add(player);
        server.method_30002().method_8649(player);
        Out.line(name + " joined");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> {}, server);
        return player;
    }

    /** DISCONNECT fires while the player is still listed; then the data is written and the player is gone. */
    public void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        class_2487 nbt = new class_2487();
        player.method_5652(new class_11372(nbt));
        try {
            Files.createDirectories(dataFile(player.method_5667()).getParent());
            // Written uncompressed and straight over the old file, while the game gzips player
            // data and writes it through a temporary file with a backup.
            class_2507.method_10630(nbt, dataFile(player.method_5667()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        players.remove(player);
        player.method_31472();
        Out.line(player.describe() + " left");
    }

    private Path dataFile(UUID id) {
        return server.method_27050(class_5218.field_24188).resolve("playerdata").resolve(id + ".dat");
    }
}
