// Stand-in for a single-player game session: the integrated server, the client and the local player "Player", driven by one verb a line.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1132;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1714;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_7471;
import net.minecraft.class_7923;
import net.minecraft.class_8111;
import net.minecraft.class_8150;
import net.minecraft.class_8779;
import net.minecraft.class_9334;

/**
 * Boots a server with a host player named Player and a client, then runs verb lines from standard
 * input until stop or end of input, stopping the server itself if no stop line came. Each line is
 * tried first as a session verb in global, then as a NAME-prefixed player verb in act; an unknown
 * verb, or a parse, bounds or null error, prints the usage line. The openChests map carries a
 * chest from one player's open verb to their take verb, which empties it into their inventory.
 */
public final class Game {
    public static final String USAGE = "usage: join NAME | leave NAME | tick [N] | stop | lan | difficulty LEVEL | NAME say TEXT | NAME give ITEM [COUNT]"
            + " | NAME select SLOT | NAME offhand | NAME drop | NAME pickup | NAME inv | NAME gamemode MODE | NAME advancement ID"
            + " | NAME craft | NAME open | NAME take | NAME use | NAME kill | NAME die | NAME look X Y Z | NAME tp X Y Z | screen | click N | render";
    public final class_1132 server;
    public final class_3222 player;
    public final class_310 client;
    private final Map<class_3222, class_2595> openChests = new HashMap<>();
    private boolean stopped;

    private Game(Path worldDir) {
        server = new class_1132(worldDir, 20261217L);
        server.start();
        player = server.method_3760().join("Player", true);
        client = class_310.start(player, server.method_30002());
    }

    /** Starts the mod, the server and the client on a world directory. */
    public static Game start(Path worldDir) {
        Loader.runEntrypoints();
        return new Game(worldDir);
    }

    public static void main(Path worldDir) throws Exception {
        Out.enabled = true;
        Game game = start(worldDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !game.stopped && (line = in.readLine()) != null; ) game.run(line);
        if (!game.stopped) game.run("stop");
    }

    public class_3222 player(String name) {
        return server.method_3760().get(name);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** Runs one verb line; bad input prints the usage line and the session goes on. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (!global(w) && !(w.length >= 2 && act(w, line))) Out.line(USAGE);
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
            Out.line(USAGE);
        }
    }

    private boolean global(String[] w) {
        switch (w[0]) {
            case "join" -> server.method_3760().join(w[1], false);
            case "leave" -> server.method_3760().leave(Objects.requireNonNull(player(w[1])));
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "stop" -> {
                server.stop();
                stopped = true;
            }
            case "lan" -> server.method_3763(class_1934.field_9215, false, 25565);
            case "difficulty" -> server.difficulty = switch (w[1]) {
                case "peaceful" -> class_1267.field_5801;
                default -> class_1267.valueOf(w[1].toUpperCase(Locale.ROOT));
            };
            case "screen" -> client.openInventory();
            case "click" -> client.click(Integer.parseInt(w[1]));
            case "render" -> client.render();
            default -> {
                return false;
            }
        }
        return true;
    }

    private boolean act(String[] w, String line) {
        class_3222 p = player(w[0]);
        if (p == null) return false;
        class_1661 inv = p.method_31548();
        switch (w[1]) {
            case "say" -> say(p, line.substring(line.indexOf("say") + 4).trim());
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(class_2960.method_60654(w[2]));
                if (item == null) throw new IllegalArgumentException(w[2]);
                class_1799 stack = new class_1799(item, w.length > 3 ? Integer.parseInt(w[3]) : 1);
                inv.method_7394(stack);
                if (!stack.method_7960()) p.method_7328(stack, false);
            }
            case "select" -> {
                int slot = Integer.parseInt(w[2]);
                if (slot < 0 || slot > 8) throw new IllegalArgumentException(w[2]);
                inv.selectedSlot = slot;
            }
            case "offhand" -> {
                class_1799 main = p.method_6047();
                inv.method_5447(inv.selectedSlot, p.method_6079());
                inv.method_5447(class_1661.OFF_HAND, main);
            }
            case "drop" -> p.method_7328(inv.method_5434(inv.selectedSlot, 64), false);
            case "pickup" -> {
                // Unlike a real player, who walks over an item and waits out its pickup delay, the
                // player is moved onto the nearest live item within 16 blocks, the delay is
                // cleared and the pickup is triggered at once.
                class_1542 item = nearest(p, class_1542.class, 16);
                if (item != null) {
                    p.method_5814(item.method_23317(), item.method_23318(), item.method_23321());
                    item.pickupDelay = 0;
                    item.method_5694(p);
                }
            }
            case "inv" -> {
                for (int i = 0; i < inv.method_5439(); i++) {
                    class_1799 s = inv.method_5438(i);
                    if (!s.method_7960()) Out.line(p.describe() + " slot " + i + (i == inv.selectedSlot ? " (selected)" : "") + ": " + s + " " + s.method_58694(class_9334.field_49628));
                }
            }
            case "gamemode" -> p.method_7336(switch (w[2]) {
                case "survival" -> class_1934.field_9215;
                case "creative" -> class_1934.field_9220;
                case "adventure" -> class_1934.field_9216;
                case "spectator" -> class_1934.field_9219;
                default -> throw new IllegalArgumentException(w[2]);
            });
            case "advancement" -> Out.line(p.describe() + " advancement " + w[2] + ": "
                    + (p.getAdvancementTracker().method_12878(new class_8779(class_2960.method_60654(w[2])), "done") ? "granted" : "already had"));
            case "craft" -> Out.line(p.describe() + " crafted " + class_1714.craft(p));
            case "open" -> {
                class_2595 chest = nearestChest(p);
                if (chest == null) Out.line("no chest near " + p.describe());
                else if (p.method_17355(chest).isPresent()) openChests.put(p, chest);
            }
            case "take" -> {
                class_2595 chest = openChests.remove(p);
                if (chest == null) Out.line(p.describe() + " has no chest open");
                else for (int i = 0; i < chest.method_5439(); i++) {
                    if (!chest.method_5438(i).method_7960()) inv.method_7394(chest.method_5434(i, 64));
                }
            }
            case "use" -> {
                // Only the Fabric callback runs, and its result is printed; on a real server a
                // PASS result would let the vanilla entity interaction go ahead, which nothing
                // here does.
                class_8150 target = nearest(p, class_8150.class, 5);
                if (target != null) Out.line(p.describe() + " used " + target.describe() + ": "
                        + UseEntityCallback.EVENT.invoker().interact(p, p.method_51469(), class_1268.MAIN_HAND, target, new class_3966(target)));
            }
            case "kill" -> {
                class_1309 target = nearest(p, class_1309.class, 10);
                if (target != null) target.method_64397(p.method_51469(), new class_1282(class_8111.PLAYER_ATTACK, p), Float.MAX_VALUE);
            }
            case "die" -> p.method_64397(p.method_51469(), new class_1282(class_8111.GENERIC_KILL, null), Float.MAX_VALUE);
            case "look" -> {
                double dx = Double.parseDouble(w[2]) - p.method_23317(), dy = Double.parseDouble(w[3]) - p.method_23320(), dz = Double.parseDouble(w[4]) - p.method_23321();
                p.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
                p.method_36457((float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            }
            case "tp" -> p.method_5859(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            default -> {
                return false;
            }
        }
        return true;
    }

    /** Chat: a line starting with / is a command; any other goes to everyone unless a chat listener stops it. */
    private void say(class_3222 p, String text) {
        if (text.startsWith("/")) {
            server.runCommand(p, text.substring(1));
            return;
        }
        // The message is built from the text alone and, if allowed, broadcast as a plain "<name>
        // text" line; Fabric's chat event that follows an allowed message is not fired here.
        class_7471 message = new class_7471(class_2561.method_43470(text));
        if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(message, p, new class_2556.class_7602(p.method_5476()))) {
            server.method_3760().method_43514(class_2561.method_43470("<" + p.describe() + "> " + text), false);
        }
    }

    private <T extends class_1297> T nearest(class_3222 p, Class<T> type, double range) {
        return p.method_51469().method_8390(type, p.method_5829().method_1014(range), e -> e != p && e.method_5805()).stream()
                .min(Comparator.comparingDouble(e -> e.method_24515().method_10262(p.method_24515()))).orElse(null);
    }

    private class_2595 nearestChest(class_3222 p) {
        for (int r = 0; r <= 3; r++) {
            for (int dx = -r; dx <= r; dx++) for (int dy = -1; dy <= 1; dy++) for (int dz = -r; dz <= r; dz++) {
                if (p.method_51469().method_8321(p.method_24515().method_10069(dx, dy, dz)) instanceof class_2595 chest) return chest;
            }
        }
        return null;
    }
}
