/*
 * Registers eight operator-style commands on a Brigadier dispatcher, each allowed only when the
 * source entity is a `class_3222` that passes `method_14569` on the server's player list. Six of
 * them take an optional bounded integer id. Without it they pass -1 to the matching
 * `ReassuranceBucketItem` trigger, which the feedback text reports as random. `Bucketmob` takes no
 * argument, and `Bucketdungeon` splits into `spawn` and `tp`, which call
 * `BucketDungeonManager.INSTANCE`. Each handler runs the trigger first, then sends feedback with
 * `method_9226` and the flag false, and returns 1 on success.
 */
package org.calmerex;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class BucketEventCommands {

    /**
     * Brigadier literals match exactly, so the mixed-case names must be typed as written.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // /Buckethorrorevent [id] - horror events (0-9)
        dispatcher.register(net.minecraft.class_2170.method_9247("Buckethorrorevent")
            .requires(src -> src.method_9228() instanceof class_3222 sp && src.method_9211().method_3760().method_14569(sp.method_72498()))
            .executes(ctx -> {
                // `method_9207` is reached only after the `requires` check has confirmed the
                // source entity is a `class_3222`.
                class_3222 player = ctx.getSource().method_9207();
                // The horror, absurd and effect triggers also get the level from `method_9225`.
                // The line, AFK and milestone triggers take only the player.
                ReassuranceBucketItem.triggerHorrorById(player, ctx.getSource().method_9225(), -1);
                // Feedback is built from a supplier and goes only to this source, since the second
                // argument is false.
                ctx.getSource().method_9226(() -> class_2561.method_43470("[Horror] Random event triggered!"), false);
                return 1;
            })
            .then(net.minecraft.class_2170.method_9244("id", IntegerArgumentType.integer(0, 9))
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // The argument type bounds id to 0..9, so input such as `/Buckethorrorevent
                    // 12` fails to parse and this handler never sees it.
                    int id = IntegerArgumentType.getInteger(ctx, "id");
                    ReassuranceBucketItem.triggerHorrorById(player, ctx.getSource().method_9225(), id);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("[Horror] Event #" + id + " triggered!"), false);
                    return 1;
                })));

        // /Bucketabsurdevent [id] - absurd events (0-27)
        dispatcher.register(net.minecraft.class_2170.method_9247("Bucketabsurdevent")
            .requires(src -> src.method_9228() instanceof class_3222 sp && src.method_9211().method_3760().method_14569(sp.method_72498()))
            .executes(ctx -> {
                class_3222 player = ctx.getSource().method_9207();
                // The bare command passes -1 where the id would go, the same convention as in the
                // horror branch.
                ReassuranceBucketItem.triggerAbsurdById(player, ctx.getSource().method_9225(), -1);
                ctx.getSource().method_9226(() -> class_2561.method_43470("[Absurd] Random event triggered!"), false);
                return 1;
            })
            .then(net.minecraft.class_2170.method_9244("id", IntegerArgumentType.integer(0, 27))
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // The id is bounded to 0..27, which gives 28 absurd events.
                    int id = IntegerArgumentType.getInteger(ctx, "id");
                    ReassuranceBucketItem.triggerAbsurdById(player, ctx.getSource().method_9225(), id);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("[Absurd] Event #" + id + " triggered!"), false);
                    return 1;
                })));

        // /Bucketevent [id] - ALL 427 lines (0-426)
        dispatcher.register(net.minecraft.class_2170.method_9247("Bucketevent")
            .requires(src -> src.method_9228() instanceof class_3222 sp && src.method_9211().method_3760().method_14569(sp.method_72498()))
            .executes(ctx -> {
                class_3222 player = ctx.getSource().method_9207();
                // The line trigger takes no level, unlike the horror and absurd triggers above.
                ReassuranceBucketItem.triggerLineById(player, -1);
                ctx.getSource().method_9226(() -> class_2561.method_43470("[Line] Random line triggered!"), false);
                return 1;
            })
            .then(net.minecraft.class_2170.method_9244("id", IntegerArgumentType.integer(0, 426))
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // The range 0..426 covers 427 ids, matching the count in the comment above.
                    int id = IntegerArgumentType.getInteger(ctx, "id");
                    ReassuranceBucketItem.triggerLineById(player, id);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("[Line] Line #" + id + " triggered!"), false);
                    return 1;
                })));

        // /Bucketeffect [id] - effects (0-4)
        dispatcher.register(net.minecraft.class_2170.method_9247("Bucketeffect")
            .requires(src -> src.method_9228() instanceof class_3222 sp && src.method_9211().method_3760().method_14569(sp.method_72498()))
            .executes(ctx -> {
                class_3222 player = ctx.getSource().method_9207();
                // The effect trigger follows the same pattern as the horror one, with -1 for a
                // random pick.
                ReassuranceBucketItem.triggerEffectById(player, ctx.getSource().method_9225(), -1);
                ctx.getSource().method_9226(() -> class_2561.method_43470("[Effect] Random effect triggered!"), false);
                return 1;
            })
            .then(net.minecraft.class_2170.method_9244("id", IntegerArgumentType.integer(0, 4))
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // The id is bounded to 0..4, which gives five effects.
                    int id = IntegerArgumentType.getInteger(ctx, "id");
                    ReassuranceBucketItem.triggerEffectById(player, ctx.getSource().method_9225(), id);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("[Effect] Effect #" + id + " triggered!"), false);
                    return 1;
                })));

        // /Bucketmob - Trigger mob spawn event
        dispatcher.register(net.minecraft.class_2170.method_9247("Bucketmob")
            .requires(src -> src.method_9228() instanceof class_3222 sp && src.method_9211().method_3760().method_14569(sp.method_72498()))
            .executes(ctx -> {
                // This is the only command with no id branch, so it always runs the single spawn
                // trigger.
                class_3222 player = ctx.getSource().method_9207();
                ReassuranceBucketItem.triggerMobSpawn(player, ctx.getSource().method_9225());
                ctx.getSource().method_9226(() -> class_2561.method_43470("[Mob] Spawn event triggered!"), false);
                return 1;
            }));

        // /Bucketafk [id] - AFK idle lines (0-4)
        dispatcher.register(net.minecraft.class_2170.method_9247("Bucketafk")
            .requires(src -> src.method_9228() instanceof class_3222 sp && src.method_9211().method_3760().method_14569(sp.method_72498()))
            .executes(ctx -> {
                class_3222 player = ctx.getSource().method_9207();
                // The AFK trigger takes only the player, not the level.
                ReassuranceBucketItem.triggerAfkById(player, -1);
                ctx.getSource().method_9226(() -> class_2561.method_43470("[AFK] Random AFK line triggered!"), false);
                return 1;
            })
            .then(net.minecraft.class_2170.method_9244("id", IntegerArgumentType.integer(0, 4))
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // The id is bounded to 0..4.
                    int id = IntegerArgumentType.getInteger(ctx, "id");
                    ReassuranceBucketItem.triggerAfkById(player, id);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("[AFK] AFK line #" + id + " triggered!"), false);
                    return 1;
                })));

        // /Bucketmilestone [id] - Milestones (0-3)
        dispatcher.register(net.minecraft.class_2170.method_9247("Bucketmilestone")
            .requires(src -> src.method_9228() instanceof class_3222 sp && src.method_9211().method_3760().method_14569(sp.method_72498()))
            .executes(ctx -> {
                class_3222 player = ctx.getSource().method_9207();
                // -1 asks for a random milestone.
                ReassuranceBucketItem.triggerMilestoneById(player, -1);
                ctx.getSource().method_9226(() -> class_2561.method_43470("[Milestone] Random milestone triggered!"), false);
                return 1;
            })
            .then(net.minecraft.class_2170.method_9244("id", IntegerArgumentType.integer(0, 3))
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // The id is bounded to 0..3, which gives four milestones.
                    int id = IntegerArgumentType.getInteger(ctx, "id");
                    ReassuranceBucketItem.triggerMilestoneById(player, id);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("[Milestone] Milestone #" + id + " triggered!"), false);
                    return 1;
                })));

        // /Bucketdungeon spawn|tp - Spawn the next bucket dungeon or teleport to the latest one
        dispatcher.register(net.minecraft.class_2170.method_9247("Bucketdungeon")
            .requires(src -> src.method_9228() instanceof class_3222 sp && src.method_9211().method_3760().method_14569(sp.method_72498()))
            .then(net.minecraft.class_2170.method_9247("spawn")
                .executes(ctx -> {
                    class_2168 src = ctx.getSource();
                    // All placement work runs during the command's execution.
                    BucketDungeonManager.INSTANCE.spawnNextDungeon(src.method_9211());
                    // This read has to come after the spawn call, because `spawnNextDungeon` has
                    // already raised the index. The first spawn moves it from 1 to 2, so the
                    // message shows #1.
                    src.method_9226(() -> class_2561.method_43470("[Dungeon] Spawned dungeon #" + (BucketDungeonManager.INSTANCE.getNextDungeonIndex() - 1)), false);
                    return 1;
                }))
            .then(net.minecraft.class_2170.method_9247("tp")
                .executes(ctx -> {
                    class_2168 src = ctx.getSource();
                    class_3222 player = src.method_9207();
                    // The value is null until at least one dungeon has been spawned and recorded.
                    class_2338 surface = BucketDungeonManager.INSTANCE.getCurrentDungeonSurface();
                    if (surface == null) {
                        // The command reports failure through `method_9213` and returns 0 instead
                        // of 1.
                        src.method_9213(class_2561.method_43470("No dungeon spawned yet! Use /Bucketdungeon spawn first."));
                        return 0;
                    }
                    // Adding 0.5 to x and z centers the player on the block. Adding 1 to y puts
                    // them one block above the stored surface y.
                    player.method_5859(surface.method_10263() + 0.5, surface.method_10264() + 1, surface.method_10260() + 0.5);
                    src.method_9226(() -> class_2561.method_43470("[Dungeon] Teleported to entrance."), false);
                    return 1;
                })));
    }
}
