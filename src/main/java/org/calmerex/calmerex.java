/*
 * Registers the mod's content and server hooks at startup: the reassurance bucket item and its
 * sound, blocks, commands, a client-bound payload type, creative-tab entries and event listeners.
 * One end-of-tick handler first advances the VoteManager timer, then runs the per-player trackers
 * and MessageQueue for each online player in a fixed order. A chat filter passes every message to
 * VoteManager.onChat and blocks it when that returns true. On server start the dungeon manager is
 * initialised, and a dungeon is spawned when the next index is 1.
 */
package org.calmerex;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

import org.calmerex.network.PerspectiveChangePayload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class calmerex implements ModInitializer {
    public static final String MOD_ID = "calmerex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final class_5321<class_1792> BUCKET_KEY = class_5321.method_29179(
            class_7924.field_41197,
            class_2960.method_60655(MOD_ID, "reassurance_bucket")
    );

    /**
     * Built as a static field when the class loads, before onInitialize registers it under
     * BUCKET_KEY.
     */
    public static final class_1792 REASSURANCE_BUCKET = new ReassuranceBucketItem(
            new class_1792.class_1793()
                    .method_63686(BUCKET_KEY)
                    .method_7889(1)
                    .method_24359() // Иммунитет к огню
                    .method_57349(class_9334.field_54199,
                            class_2960.method_60655(MOD_ID, "reassurance_bucket"))
    );

    public static final class_2960 BUCKET_TIME_ID    = class_2960.method_60655(MOD_ID, "its_bucket_time");
    public static final class_3414 BUCKET_TIME       = class_3414.method_47908(BUCKET_TIME_ID);

    @Override
    public void onInitialize() {
        // init runs before the index is read and before any spawn.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            BucketDungeonManager.INSTANCE.init(server);
            if (BucketDungeonManager.INSTANCE.getNextDungeonIndex() == 1) {
                BucketDungeonManager.INSTANCE.spawnNextDungeon(server);
            }
        });
        // Вставляем хрень с полкой 💀
        FakeBookshelf.register();
        AdventureLineBlock.register();
        VoidBlock.register();
        // Добавляем блок Void в дефолтную креативную вкладку
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195)
                .register(entries -> entries.method_45421(VoidBlock.INSTANCE.method_8389()));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            BucketEventCommands.register(dispatcher);
            AdventureLineCommand.register(dispatcher);
        });

        // Единый тик сервера — вызываем все трекеры и очереди сообщений
        net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs once per tick, before the player loop. Result messages queued by finish are
            // therefore handled by MessageQueue.tick in the same tick.
            VoteManager.INSTANCE.tick(); // ← считает таймер голосования
            for (class_3222 player : server.method_3760().method_14571()) {
                class_3218 level = player.method_51469();

                // Receives a value read from server.method_30002(), not from the player's own
                // level.
                InventoryLockTracker.INSTANCE.tick(player, server.method_30002().method_75260());
                HorrorWatcherTracker.INSTANCE.tick(player);
                MessageQueue.INSTANCE.tick(player, level);
                BucketEventListeners.tickJoinGreeting(player);
                BucketTracker.INSTANCE.tick(player, level);
                BucketNoteManager.INSTANCE.tick(player, level);
            }
        });
        class_2378.method_39197(class_7923.field_41178, BUCKET_KEY, REASSURANCE_BUCKET);
        // Регистрируем звук
        class_2378.method_10230(class_7923.field_41172, BUCKET_TIME_ID, BUCKET_TIME);
        BucketSounds.register();
        PayloadTypeRegistry.playS2C().register(
                PerspectiveChangePayload.TYPE,
                PerspectiveChangePayload.CODEC
        );
        BucketEventListeners.register();
        PedestalSpawner.register();
        PedestalInteractListener.register();
        // Returning false stops the message from being broadcast, which happens exactly when
        // onChat reports that it counted a vote.
        net.fabricmc.fabric.api.message.v1.ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            String text = message.method_46291().getString();
            // Перехвачено голосование — сообщение не рассылаем
            return !VoteManager.INSTANCE.onChat(sender, text);
        });

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(REASSURANCE_BUCKET);
        });
        LOGGER.info("Ведро уверенности успешно зарегистрировано!");
    }
}
