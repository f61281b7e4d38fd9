/*
 * Places reward pedestals and lets players claim the bucket shown on them, keeping all bookkeeping
 * in one NBT file under the world's data directory. A pedestal is a field_10499 block, an item
 * display 1.5 above it holding a REASSURANCE_BUCKET with model pedestal_full, and an interaction
 * entity at the block. spawnAt records its display UUID under "dungeon_display", and
 * spawnPedestal, run on a player's first join, records it under "display_" plus the player UUID.
 * onInteract and onInteractDungeon resolve that UUID, check the model, swap it to pedestal_empty
 * and hand over a bucket. Each operation reads the file afresh and writes the whole tag back.
 */
package org.calmerex;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5218;
import net.minecraft.class_8113;
import net.minecraft.class_8150;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class PedestalSpawner {

    private static final String FILE_NAME = "calmerex_pedestals.nbt";

    /**
     * Creates the data directory on every call so the first save has somewhere to write.
     */
    private static File getDataFile(MinecraftServer server) {
        File dataDir = server.method_27050(class_5218.field_24188).resolve("data").toFile();
        dataDir.mkdirs();
        return new File(dataDir, FILE_NAME);
    }

    /**
     * A missing file and a failed read both yield an empty tag; after a failed read, a later
     * saveTag writes only what the caller added to that empty tag.
     */
    private static class_2487 loadTag(MinecraftServer server) {
        try {
            File file = getDataFile(server);
            return file.exists() ? class_2507.method_10633(file.toPath()) : new class_2487();
        } catch (IOException e) {
            calmerex.LOGGER.error("Failed to load pedestal data", e);
            return new class_2487();
        }
    }

    /**
     * Failures are logged only; the caller gets no signal and in-memory changes are already
     * applied.
     */
    private static void saveTag(MinecraftServer server, class_2487 tag) {
        try {
            class_2507.method_10630(tag, getDataFile(server).toPath());
        } catch (IOException e) {
            calmerex.LOGGER.error("Failed to save pedestal data", e);
        }
    }

    /**
     * The block, display and interaction are placed in the level passed in, but the interact
     * handlers look up the display only in method_30002's level.
     */
    public static void spawnAt(class_3218 level, class_2338 pos) {
        level.method_8652(pos, class_2246.field_10499.method_9564(), 3);

        class_8113.class_8122 display = new class_8113.class_8122(class_1299.field_42456, level);
        // The +0.5 on x and z centres the display over the block; +1.5 lifts it above.
        display.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.5, pos.method_10260() + 0.5);
        display.method_5875(true);
        display.method_5803(true);
        class_1799 stack = new class_1799(calmerex.REASSURANCE_BUCKET);
        stack.method_57379(class_9334.field_54199, class_2960.method_60655("calmerex", "pedestal_full"));
        display.method_48897(stack);
        level.method_8649(display);

        class_8150 interaction = new class_8150(class_1299.field_42623, level);
        interaction.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        interaction.method_49109(1.0f);
        interaction.method_49113(2.5f);
        interaction.method_5875(true);
        level.method_8649(interaction);

        // Overwrites any earlier "dungeon_display", so only the most recent spawnAt pedestal is
        // claimable through onInteractDungeon.
        MinecraftServer server = level.method_8503();
        class_2487 tag = loadTag(server);
        class_2487 dungeon = new class_2487();
        dungeon.method_10544("msb", display.method_5667().getMostSignificantBits());
        dungeon.method_10544("lsb", display.method_5667().getLeastSignificantBits());
        tag.method_10566("dungeon_display", dungeon);
        saveTag(server, tag);
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            class_2487 tag = loadTag(server);

            // The per-player key marks a pedestal as already given; a player whose key exists gets
            // none.
            if (tag.method_10545(player.method_5667().toString())) return;

            // The marker is saved before the spawn runs, so a later join skips the spawn even if
            // it never completed.
            tag.method_10556(player.method_5667().toString(), true);
            saveTag(server, tag);

            // The spawn is deferred onto the server executor rather than run inside the join
            // callback.
            server.execute(() -> spawnPedestal(server, player));
        });
    }

    /**
     * Returns the position from the level's class_2902.class_2903.field_13203 heightmap for the
     * origin's column.
     */
    private static class_2338 findSafeBase(class_3218 level, class_2338 origin) {
        return level.method_8598(class_2902.class_2903.field_13203, origin);
    }

    public static void spawnPedestal(MinecraftServer server, class_3222 player) {
        // Always uses method_30002's level, whichever level the player is in.
        class_3218 level = server.method_30002();

        // Player at (10, 64, -3) gives target (14, 64, -3), and the heightmap then supplies the
        // base for column x = 14, z = -3.
        class_2338 target = player.method_24515().method_10069(4, 0, 0);
        class_2338 base = findSafeBase(level, target);

        // Whatever block is at base is replaced by field_10499's default state, with flag 3.
        level.method_8652(base, class_2246.field_10499.method_9564(), 3);

        class_8113.class_8122 display = new class_8113.class_8122(class_1299.field_42456, level);
        display.method_5814(base.method_10263() + 0.5, base.method_10264() + 1.5, base.method_10260() + 0.5);
        display.method_5875(true);
        display.method_5803(true);
        class_1799 stack = new class_1799(calmerex.REASSURANCE_BUCKET);
        stack.method_57379(class_9334.field_54199, class_2960.method_60655("calmerex", "pedestal_full"));
        display.method_48897(stack);
        level.method_8649(display);

        class_8150 interaction = new class_8150(class_1299.field_42623, level);
        interaction.method_5814(base.method_10263() + 0.5, base.method_10264(), base.method_10260() + 0.5);
        interaction.method_49109(1.0f);
        interaction.method_49113(2.5f);
        interaction.method_5875(true);
        level.method_8649(interaction);

        class_2487 tag = loadTag(server);
        class_2487 entry = new class_2487();
        entry.method_10544("msb", display.method_5667().getMostSignificantBits());
        entry.method_10544("lsb", display.method_5667().getLeastSignificantBits());
        // One entry per player; a second call for the same player replaces the stored display
        // UUID.
        tag.method_10566("display_" + player.method_5667(), entry);
        saveTag(server, tag);

        player.method_64398(class_2561.method_43471("msg.calmerex.pedestal_spawned"));
    }

    /**
     * Returns false and changes nothing when there is no entry, when the stored UUID does not
     * resolve to an item display, when the clicked interaction entity is not the one under it, or
     * when the model path is not "pedestal_full". Missing msb or lsb read as 0.
     */
    public static boolean onInteract(MinecraftServer server, class_3222 player, class_8150 interaction) {
        class_2487 tag = loadTag(server);

        String key = "display_" + player.method_5667();
        if (!tag.method_10545(key)) return false;

        // A non-compound value under the key reads as an empty compound, and the missing msb and
        // lsb then fall back as described above.
        class_2487 entry = tag.method_10562(key).orElse(new class_2487());
        long msb = entry.method_10537("msb").orElse(0L);
        long lsb = entry.method_10537("lsb").orElse(0L);
        UUID displayUUID = new UUID(msb, lsb);

        class_3218 level = server.method_30002();
        // Looks the UUID up in method_30002's level only.
        class_1297 entity = level.method_66347(displayUUID);
        if (!(entity instanceof class_8113.class_8122 display)) return false;
        // The clicked interaction entity must be this pedestal's, the block under its display.
        if (!display.method_24515().equals(interaction.method_24515().method_10084())) return false;

        class_1799 currentStack = display.method_48900();
        class_2960 currentModel = currentStack.method_58694(class_9334.field_54199);
        if (currentModel == null || !currentModel.method_12832().equals("pedestal_full")) return false;

        // After the swap the model is pedestal_empty, so a repeat click fails the model check and
        // each pedestal gives one bucket; the file entry itself stays.
        class_1799 emptyStack = new class_1799(calmerex.REASSURANCE_BUCKET);
        emptyStack.method_57379(class_9334.field_54199, class_2960.method_60655("calmerex", "pedestal_empty"));
        display.method_48897(emptyStack);

        class_1799 bucket = new class_1799(calmerex.REASSURANCE_BUCKET);
        // When method_7394 on the inventory returns false, the same stack is passed to
        // method_7328.
        if (!player.method_31548().method_7394(bucket)) {
            player.method_7328(bucket, false);
        }

        level.method_8396(null, display.method_24515(), class_3417.field_15197, class_3419.field_15248, 0.8f, 1.0f);

        ReassuranceBucketItem.enqueue(player, "msg.calmerex.pedestal_taken", 0.8f);

        return true;
    }

    /**
     * Same checks and reward as onInteract, but keyed on "dungeon_display"; on success that key is
     * removed and saved, so later clicks return false at the first check.
     */
    public static boolean onInteractDungeon(MinecraftServer server, class_3222 player, class_8150 interaction) {
        class_2487 tag = loadTag(server);
        if (!tag.method_10545("dungeon_display")) return false;

        class_2487 entry = tag.method_10562("dungeon_display").orElse(new class_2487());
        long msb = entry.method_10537("msb").orElse(0L);
        long lsb = entry.method_10537("lsb").orElse(0L);
        UUID displayUUID = new UUID(msb, lsb);

        class_3218 level = server.method_30002();
        class_1297 entity = level.method_66347(displayUUID);
        if (!(entity instanceof class_8113.class_8122 display)) return false;
        // The clicked interaction entity must be this pedestal's, the block under its display.
        if (!display.method_24515().equals(interaction.method_24515().method_10084())) return false;

        class_1799 currentStack = display.method_48900();
        class_2960 currentModel = currentStack.method_58694(class_9334.field_54199);
        if (currentModel == null || !currentModel.method_12832().equals("pedestal_full")) return false;

        class_1799 emptyStack = new class_1799(calmerex.REASSURANCE_BUCKET);
        emptyStack.method_57379(class_9334.field_54199, class_2960.method_60655("calmerex", "pedestal_empty"));
        display.method_48897(emptyStack);

        class_1799 bucket = new class_1799(calmerex.REASSURANCE_BUCKET);
        if (!player.method_31548().method_7394(bucket)) {
            player.method_7328(bucket, false);
        }

        level.method_8396(null, display.method_24515(), class_3417.field_15197, class_3419.field_15248, 0.8f, 1.0f);

        ReassuranceBucketItem.enqueue(player, "msg.calmerex.pedestal_taken", 0.8f);
        tag.method_10551("dungeon_display");
        saveTag(server, tag);
        return true;
    }
}
