// Stand-in for ServerPlayerEntity: what is sent to the player is kept and printed; player data is read and written through views.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import standin.Out;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    public final MinecraftServer server;
    public final boolean local;
    /** Everything sent to this player, one line each, for tests. */
    public final List<String> received = new ArrayList<>();
    private final class_2985 advancements = new class_2985(this);
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, boolean local) {
        super(world, profile);
        this.server = server;
        this.local = local;
    }

    public class_3218 method_51469() { return (class_3218) world; }

    public GameProfile method_72498() { return profile; }

    public class_2985 getAdvancementTracker() { return advancements; }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        Out.line(describe() + " game mode " + mode);
        return true;
    }

    public OptionalInt method_17355(class_3908 menu) {
        receive("[menu] " + menu.method_5476().getString());
        // Ids here count up without end and no screen handler is made, while the game wraps the
        // sync id within 1 to 100.
        return OptionalInt.of(++syncId);
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }

    /** The client's player's action-bar lines also reach the client's HUD. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        receive((overlay ? "[actionbar] " : "[chat] ") + message.getString());
        if (overlay && class_310.method_1551() != null && class_310.method_1551().field_1724 == this) class_310.method_1551().field_1705.method_1758(message, false);
    }

    public void receive(String line) {
        received.add(line);
        Out.line(describe() + " <- " + line.replaceAll("\u00a7.", ""));
    }

    /** Each stack gets its tick: MAINHAND for the selected slot, OFFHAND for the off hand, null for the rest of the main slots. */
    @Override
    public void method_5773() {
        super.method_5773();
        for (int i = 0; i <= class_1661.OFF_HAND; i++) {
            if (i >= class_1661.MAIN_SIZE && i < class_1661.OFF_HAND) continue;
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            class_1304 slot = i == class_1661.OFF_HAND ? class_1304.field_6171 : i == inventory.selectedSlot ? class_1304.field_6173 : null;
            stack.method_7909().method_7888(stack, method_51469(), this, slot);
        }
    }

    /** A player who dies keeps the inventory and is back at once with full health. */
    @Override
    protected void die(class_1282 source) {
        super.die(source);
        method_6033(method_6063());
        effects.clear();
        world.method_8649(this);
    }

    @Override
    public void method_31472() {
        world.removeEntity(this);
    }

    /**
     * Only the inventory and the selected slot are read here, from a compound keyed by slot
     * number. The game reads a list of slotted items, plus position, health, effects and much
     * more.
     */
    @Override
    public void method_5749(class_11368 view) {
        view.nbt().method_10562("Inventory").ifPresent(items -> {
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_2487 item = items.method_10562(String.valueOf(i)).orElse(null);
                if (item == null) continue;
                class_1799 stack = new class_1799(class_7923.field_41178.get(class_2960.method_60654(item.getString("id").orElseThrow())), item.method_10550("count").orElse(1));
                item.method_10562("custom_data").ifPresent(data -> stack.method_57379(class_9334.field_49628, class_9279.method_57456(data)));
                inventory.method_5447(i, stack);
            }
        });
        inventory.selectedSlot = view.nbt().method_10550("SelectedItemSlot").orElse(0);
    }

    /**
     * Writes the same reduced form that the read above expects, not the game's full player data.
     */
    @Override
    public void method_5652(class_11372 view) {
        class_2487 items = new class_2487();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            class_2487 item = new class_2487();
            item.putString("id", stack.method_7909().toString());
            item.method_10569("count", stack.getCount());
            class_9279 data = stack.method_58694(class_9334.field_49628);
            if (data != null) item.method_10566("custom_data", data.method_57461());
            items.method_10566(String.valueOf(i), item);
        }
        view.nbt().method_10566("Inventory", items);
        view.nbt().method_10569("SelectedItemSlot", inventory.selectedSlot);
    }
}
