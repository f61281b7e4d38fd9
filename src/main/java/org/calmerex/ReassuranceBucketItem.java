/*
 * Defines an item that keeps per-stack counters in its custom data component and uses them to
 * decide when to queue a message through MessageQueue. Each call to method_7888 runs in order: it
 * removes creative duplicates, resets the hold state outside a counting slot, increments the hold
 * counter, checks the position every 1200 ticks, and then makes at most one message roll. That
 * roll tries a milestone first, then a mocking line if a listed item is carried, and otherwise a
 * narrator roll that can fire a horror, mob, absurd, effect, idle or plain-line event. The public
 * trigger*ById methods reach the same event code with a forced id, where a negative id means
 * random. All randomness comes from one shared static Random.
 */
package org.calmerex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8143;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.calmerex.network.PerspectiveChangePayload;

public class ReassuranceBucketItem extends class_1792 {

    /**
     * Shared by every instance and by the static triggers, so all draws in this class come from
     * one java.util.Random sequence.
     */
    private static final Random random = new Random();
    /**
     * Key for a packed position from method_10063. It is compared with the player's position only
     * on level ticks divisible by 1200.
     */
    private static final String NBT_LAST_POS = "LastPos";
    /**
     * Counts consecutive 1200-tick checks that found the same position. triggerNarratorEvent
     * treats a value above 10 as idle.
     */
    private static final String NBT_AFK_TIMER = "AfkTimer";
    /**
     * Level tick of the last message roll, compared against MSG_COOLDOWN.
     */
    private static final String NBT_LAST_MSG = "LastMsgTick";
    /**
     * True while the stack is in a counting slot, so that the first held tick after a gap can be
     * detected and can reset MessageQueue's last-sent tick.
     */
    private static final String NBT_WAS_IN_HAND = "WasInHand";
    /**
     * Ticks spent in a counting slot since the stack last left one. It is reset to 0 out of hand.
     * The key is public, so other code can read it from the same compound.
     */
    public static final String NBT_HOLD_TICKS = "HoldTicks";
    /**
     * Minimum gap in level ticks between two messages from one stack, except that a milestone does
     * not wait. At 20 ticks per second (the rate formatHoldTime assumes), 700 ticks is 35 seconds.
     */
    private static final long MSG_COOLDOWN = 700L;

    /**
     * Passed to MessageQueue with each queued key. Each event picks one mood constant.
     */
    public static final float PITCH_NORMAL = 1.0f;
    public static final float PITCH_HAPPY = 1.3f;
    public static final float PITCH_ANGRY = 0.7f;
    public static final float PITCH_SCARED = 1.5f;
    public static final float PITCH_BORED = 0.85f;
    public static final float PITCH_TRIUMPH = 1.2f;
    public static final float PITCH_SAD = 0.6f;

    /**
     * Parallel to MILESTONE_KEYS (same length and order), and ascending for the binary search in
     * method_7888. At 20 ticks per second these are 1 min, 10 min, 1 h and 24 h.
     */
    private static final long[] MILESTONE_TICKS = {1200, 12000, 72000, 1728000};
    /**
     * Index i is queued when holdTicks equals MILESTONE_TICKS[i]. triggerMilestoneById clamps its
     * id into this range.
     */
    private static final String[] MILESTONE_KEYS = {
        "msg.calmerex.milestone.1min",
        "msg.calmerex.milestone.10min",
        "msg.calmerex.milestone.1hour",
        "msg.calmerex.milestone.1day"
    };

    /**
     * Translation keys used by case 8 of triggerAbsurdEvent, which stores one at random as a
     * translatable text under class_9334.field_49631 on the bucket stack.
     */
    private static final String[] BUCKET_NAMES = {
        "msg.calmerex.event.namechange.0",
        "msg.calmerex.event.namechange.1",
        "msg.calmerex.event.namechange.2",
        "msg.calmerex.event.namechange.3",
        "msg.calmerex.event.namechange.4"
    };

    public ReassuranceBucketItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Called for this stack with the slot it sits in. The compound is stored back after each block
     * of changes, so stored counters stay current even when the method returns early.
     */
    @Override
    public void method_7888(@NonNull class_1799 stack, @NonNull class_3218 level, @NonNull class_1297 entity, @Nullable class_1304 equipmentSlot) {
        // Only a class_3222 entity gets past this, and only when method_8608 is false; otherwise the
        // stack is left untouched. A null slot (a main slot other than the selected one) goes on.
        if (level.method_8608() || !(entity instanceof class_3222 player)) return;

        // Inventory Protection Logic: If in creative, ensure we only keep ONE bucket.
        if (player.method_68878()) {
            // The lowest-index bucket is kept. Every later match in any of the method_5439 slots
            // is replaced with class_1799.field_8037.
            boolean foundFirst = false;
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 s = player.method_31548().method_5438(i);
                if (s.method_7909() instanceof ReassuranceBucketItem) {
                    if (!foundFirst) {
                        foundFirst = true;
                    } else {
                        // Delete duplicate immediately
                        player.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }
            }
        }

        // Only these two slots count as held. Any other slot, or none, clears the hold state and
        // returns before any message logic.
        boolean inHand = equipmentSlot == class_1304.field_6173 || equipmentSlot == class_1304.field_6171;

        if (!inHand) {
            // method_58695 falls back to class_9279.field_49302 when the stack has no data. Edits
            // to nbt only reach the stack when method_57379 stores it.
            class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
            class_2487 nbt = customData.method_57461();

            // HoldTicks is zeroed only if it already exists, so a stack that was never held gets
            // no key. WasInHand is written false every time.
            if (nbt.method_10545(NBT_HOLD_TICKS)) {
                nbt.method_10544(NBT_HOLD_TICKS, 0L);
            }
            nbt.method_10556(NBT_WAS_IN_HAND, false);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            return;
        }

        class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = customData.method_57461();

        // A missing key or an absent value counts as false, so the first held tick after any
        // non-held tick enters this branch.
        boolean wasInHand = nbt.method_10545(NBT_WAS_IN_HAND) && nbt.method_10577(NBT_WAS_IN_HAND).orElse(false);
        if (!wasInHand) {
            // Sets MessageQueue's last-sent tick for this player's method_5667 id to the current
            // level tick each time the bucket comes back into a counting slot.
            MessageQueue.INSTANCE.resetLastSentTick(player.method_5667(), level.method_75260());
            nbt.method_10556(NBT_WAS_IN_HAND, true);
        }

        // A missing value reads as 0, so the first held tick stores 1. The count has no upper
        // bound in this code.
        long holdTicks = nbt.method_10545(NBT_HOLD_TICKS) ? nbt.method_10537(NBT_HOLD_TICKS).orElse(0L) : 0L;
        holdTicks++;
        nbt.method_10544(NBT_HOLD_TICKS, holdTicks);
        // Stored here because the early return below skips the final store at the end of the
        // method.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        // When this stack is in field_6171 and the stack from method_6047 is also a bucket, this
        // one stops after counting. Only the other stack goes on to roll, which avoids two rolls
        // on one tick.
        if (equipmentSlot == class_1304.field_6171 && player.method_6047().method_7909() instanceof ReassuranceBucketItem) {
            return;
        }

        // Runs only on level ticks divisible by 1200. With no LastPos stored, the default is
        // class_2338.field_10980 packed, so the first check usually records the position and
        // zeroes AfkTimer. Example: standing still at ticks 1200, 2400 and 3600 gives AfkTimer 0,
        // then 1, then 2.
        if (level.method_75260() % 1200 == 0) {
            class_2338 currentPos = player.method_24515();
            long lastPosLong = nbt.method_10545(NBT_LAST_POS) ? nbt.method_10537(NBT_LAST_POS).orElse(class_2338.field_10980.method_10063()) : class_2338.field_10980.method_10063();
            class_2338 lastPos = class_2338.method_10092(lastPosLong);

            if (currentPos.equals(lastPos)) {
                int afk = nbt.method_10545(NBT_AFK_TIMER) ? nbt.method_10550(NBT_AFK_TIMER).orElse(0) : 0;
                nbt.method_10569(NBT_AFK_TIMER, afk + 1);
            } else {
                nbt.method_10569(NBT_AFK_TIMER, 0);
                nbt.method_10544(NBT_LAST_POS, currentPos.method_10063());
            }
        }

        // A missing LastMsgTick reads as 0, so a fresh stack on a level past tick 700 rolls on its
        // first held tick. Example: with lastMsg at 1000, tick 1699 gives a gap of 699 and is
        // skipped, while tick 1700 rolls. The binarySearch on the sorted array lets a milestone
        // tick through regardless of the cooldown.
        long lastMsg = nbt.method_10545(NBT_LAST_MSG) ? nbt.method_10537(NBT_LAST_MSG).orElse(0L) : 0L;
        if (level.method_75260() - lastMsg >= MSG_COOLDOWN || Arrays.binarySearch(MILESTONE_TICKS, holdTicks) >= 0) {
            // Check Milestones first
            boolean messageSent = checkMilestone(player, holdTicks);

            // Exactly one path runs per roll: a milestone, else a mock line, else the narrator
            // roll.
            if (!messageSent) {
                // Check Mocking Logic
                String mockKey = findMockBucketKey(player);
                // While any listed item is carried, a mock key is always returned, so the narrator
                // roll and all its events cannot fire.
                if (mockKey != null) {
                       enqueue(player, mockKey, PITCH_ANGRY);
                } else {
                    triggerNarratorEvent(player, level, nbt, stack);
                }
            }

            // Stamped whenever the roll ran, even if the chosen path queued nothing itself (case
            // 23 starting a vote, for example). The 700-tick gap is therefore counted from the
            // roll.
            nbt.method_10544(NBT_LAST_MSG, level.method_75260());
        }
        // Stores the idle and last-message changes made after the earlier store. The name
        // component that case 8 may set is a different component, so this write does not replace
        // it.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Exact equality: the check also runs, cooldown or not, on the very tick holdTicks equals a
     * milestone, so each is announced as it is reached. Returns true only if a message was queued.
     */
    private boolean checkMilestone(class_3222 player, long holdTicks) {
        // A linear scan over four entries. Once holdTicks passes 1728000 nothing matches, so no
        // milestone repeats.
        for (int i = 0; i < MILESTONE_TICKS.length; i++) {
            if (holdTicks == MILESTONE_TICKS[i]) {
                enqueue(player, MILESTONE_KEYS[i], PITCH_TRIUMPH);
                return true;
            }
        }
        return false;
    }

    /**
     * Scans all method_5439 slots in index order, skipping empty stacks and buckets of this class.
     * It returns a key for the first slot holding one of the listed items, with a suffix from 0 to
     * 4, or 0 to 9 for field_8550. The lowest matching slot decides, not the most common item. It
     * returns null when nothing matches.
     */
    private @Nullable String findMockBucketKey(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 is = player.method_31548().method_5438(i);
            if (is.method_7960() || is.method_7909() instanceof ReassuranceBucketItem) continue;

            if (is.method_31574(class_1802.field_8705)) return "msg.calmerex.mock_water." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_8187)) return "msg.calmerex.mock_lava." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_8103)) return "msg.calmerex.mock_milk." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_27876)) return "msg.calmerex.mock_snow." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_28354)) return "msg.calmerex.mock_axolotl." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_8666)) return "msg.calmerex.mock_cod." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_8714)) return "msg.calmerex.mock_salmon." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_8478)) return "msg.calmerex.mock_tropical." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_8108)) return "msg.calmerex.mock_pufferfish." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_37533)) return "msg.calmerex.mock_tadpole." + random.nextInt(5);
            else if (is.method_31574(class_1802.field_8550)) return "msg.calmerex.mock_bucket." + random.nextInt(10);
        }
        return null;
    }

    /**
     * Converts ticks to whole seconds at 20 per second, dropping the remainder. Only units from
     * the largest nonzero one downward are printed, and the lower units are padded to two digits.
     * Examples: 1500 ticks is 75 s and gives "1m 15s"; 1728000 ticks gives "1d 00h 00m 00s"; 19
     * ticks gives "0s".
     */
    public static String formatHoldTime(long ticks) {
        long totalSec = ticks / 20;
        long days = totalSec / (24 * 3600);
        long hours = (totalSec % (24 * 3600)) / 3600;
        long minutes = (totalSec % 3600) / 60;
        long seconds = totalSec % 60;
        if (days > 0) return String.format("%dd %02dh %02dm %02ds", days, hours, minutes, seconds);
        if (hours > 0) return String.format("%dh %02dm %02ds", hours, minutes, seconds);
        if (minutes > 0) return String.format("%dm %02ds", minutes, seconds);
        return String.format("%ds", seconds);
    }

    /**
     * Returns false for every hand and every pair of stacks. Note that method_7888 replaces the
     * custom data component on each held tick.
     */
    @Override
    public boolean allowComponentsUpdateAnimation(@NonNull class_1657 player, @NonNull class_1268 hand, @NonNull class_1799 originalStack, @NonNull class_1799 updatedStack) {
        return false;
    }

    /**
     * Draws one float in [0, 1) and walks ascending thresholds, so each band's chance is its
     * width: horror 0.0923%, mob or shame about 0.908%, absurd 1%, effect 3%, idle 6% (only when
     * AfkTimer is above 10), and plain lines for the rest. Example: 0.07 with AfkTimer 12 gives an
     * idle line, while with AfkTimer 5 it falls through to a plain line.
     */
    private void triggerNarratorEvent(class_3222 player, class_3218 level, class_2487 nbt, class_1799 stack) {
        MinecraftServer server = level.method_8503();
        float eventChance = random.nextFloat();
        int afkTimer = nbt.method_10545(NBT_AFK_TIMER) ? nbt.method_10550(NBT_AFK_TIMER).orElse(0) : 0;

        if (eventChance < 0.000923f) {
            triggerHorrorEvent(player, level);
        } else if (eventChance < 0.01f) {
            // On class_1267.field_5801 no mob is spawned. A 600-tick class_1294.field_5912 effect
            // and a shame line are used instead. triggerMobSpawn repeats this same branch.
            if (level.method_8407() == class_1267.field_5801) {
                String translationKey = "msg.calmerex.event.peaceful_shame." + random.nextInt(10);
                player.method_6092(new class_1293(class_1294.field_5912, 600, 0));
                enqueue(player, translationKey, PITCH_ANGRY);
            } else {
                // The returned fragment picks the spawn line that matches the chosen mob type.
                String mobId = spawnHostileMob(player, level);
                String translationKey = "msg.calmerex.event.spawn." + mobId + "." + random.nextInt(5);
                enqueue(player, translationKey, PITCH_SCARED);
            }
        } else if (eventChance < 0.02f) {
             // Passing -1 leaves the case choice to triggerAbsurdEvent's own draw.
             triggerAbsurdEvent(player, level, stack, server, -1);
        } else if (eventChance < 0.05f) {
            // The same id selects both the applyEffect case and the key, so the keys event.0 to
            // event.4 line up with cases 0 to 4.
            int effectId = random.nextInt(5);
            String translationKey = "msg.calmerex.event." + effectId;
            applyEffect(player, effectId);
            enqueue(player, translationKey, PITCH_HAPPY);
        } else if (eventChance < 0.11f && afkTimer > 10) {
            String translationKey = "msg.calmerex.afk." + random.nextInt(5);
            enqueue(player, translationKey, PITCH_BORED);
        } else {
            // 427 line variants, 0–426. This count must match case 24 of
            // triggerAbsurdEvent and triggerLineById.
            String translationKey = "msg.calmerex.line." + random.nextInt(427);
            enqueue(player, translationKey, PITCH_NORMAL);
        }
    }

    private static void triggerHorrorEvent(class_3222 player, class_3218 level) {
        triggerHorrorById(player, level, -1);
    }

    /**
     * A negative id draws one of ten cases. Any other id is used as given, so an id of 10 or more
     * matches no case, does nothing and queues no message.
     */
    public static void triggerHorrorById(class_3222 player, class_3218 level, int id) {
        int event = id < 0 ? random.nextInt(10) : id;
        switch (event) {
            case 0 -> horrorWhisper(player, level);
            case 1 -> horrorFalseDeath(player, level);
            case 2 -> horrorPhantomStep(player, level);
            case 3 -> horrorStare(player, level);
            case 4 -> horrorBlackout(player);
            case 5 -> horrorWrongName(player);
            case 6 -> horrorHeartbeat(player, level);
            case 7 -> horrorJumpscare(player, level);
            case 8 -> horrorMirror(player);
            case 9 -> horrorTheWatcher(player, level);
        }
    }

    private static void horrorWhisper(class_3222 player, class_3218 level) {
        // The null first argument with the player's block position plays at the player's spot, at
        // volume 0.5 and a pitch in [0.8, 1.2).
        level.method_8396(null, player.method_24515(), class_3417.field_14564.comp_349(), class_3419.field_15256, 0.5f, 0.8f + random.nextFloat() * 0.4f);
        enqueue(player, "msg.horror.whisper", PITCH_SAD);
    }

    private static void horrorFalseDeath(class_3222 player, class_3218 level) {
        // Both packets go only to this player's connection through field_13987.method_14364: first
        // a class_2767 sound at the player's coordinates, then a class_8143 built from the player
        // and a method_48831 source. No health is changed by this code.
        player.field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(class_3417.field_15115), class_3419.field_15248, player.method_23317(), player.method_23318(), player.method_23321(), 1.0f, 0.5f, level.field_9229.method_43055()));
        player.field_13987.method_14364(new class_8143(player, level.method_48963().method_48831()));
        enqueue(player, "msg.horror.false_death", PITCH_SAD);
    }

    private static void horrorPhantomStep(class_3222 player, class_3218 level) {
        // The position is method_73189 minus twice the method_5720 vector, rounded to a block.
        // Example: at z=10 with a vector of (0, 0, 1) it lands near z=8, two blocks opposite that
        // vector.
        class_2338 behind = class_2338.method_49638(player.method_73189().method_1020(player.method_5720().method_1021(2.0)));
        level.method_8396(null, behind, class_3417.field_15115, class_3419.field_15248, 0.3f, 0.5f);
        enqueue(player, "msg.horror.phantom_step", PITCH_SAD);
    }

    private static void horrorStare(class_3222 player, class_3218 level) {
        level.method_8396(null, player.method_24515(), class_3417.field_14967, class_3419.field_15251, 1.0f, 1.0f);
        enqueue(player, "msg.horror.stare", PITCH_SAD);
    }

    private static void horrorBlackout(class_3222 player) {
        player.method_6092(new class_1293(class_1294.field_38092, 60, 0, false, false));
        enqueue(player, "msg.horror.blackout", PITCH_SAD);
    }

    private static void horrorWrongName(class_3222 player) {
        enqueue(player, "msg.horror.wrong_name", PITCH_SAD);
    }

    private static void horrorHeartbeat(class_3222 player, class_3218 level) {
        level.method_8396(null, player.method_24515(), class_3417.field_38068, class_3419.field_15251, 1.0f, 1.0f);
        enqueue(player, "msg.horror.heartbeat", PITCH_SAD);
    }

    private static void horrorJumpscare(class_3222 player, class_3218 level) {
        // The sound at volume 2.0 and pitch 0.3 reaches only this player's connection. The 20
        // particles go through the level at the method_23320 height with a 0.3 spread.
        player.field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(class_3417.field_14746), class_3419.field_15251, player.method_23317(), player.method_23318(), player.method_23321(), 2.0f, 0.3f, level.field_9229.method_43055()));
        level.method_65096(class_2398.field_11237, player.method_23317(), player.method_23320(), player.method_23321(), 20, 0.3, 0.3, 0.3, 0.05);
        enqueue(player, "msg.horror.jumpscare", PITCH_SAD);
    }

    private static void horrorMirror(class_3222 player) {
        enqueue(player, "msg.horror.mirror", PITCH_SAD);
    }

    private static void horrorTheWatcher(class_3222 player, class_3218 level) {
        // HorrorWatcherTracker.INSTANCE owns the spawned watcher. This method only asks it to
        // spawn one and then queues the line.
        HorrorWatcherTracker.INSTANCE.spawnWatcher(player, level);
        enqueue(player, "msg.horror.watcher", PITCH_SAD);
    }

    /**
     * Passes the first bucket in slot order as the stack. With none found, class_1799.field_8037
     * is passed, which case 8 skips through its method_7960 check.
     */
    public static void triggerAbsurdById(class_3222 player, class_3218 level, int id) {
        class_1799 stack = class_1799.field_8037;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_7909() instanceof ReassuranceBucketItem) {
                stack = player.method_31548().method_5438(i);
                break;
            }
        }
        triggerAbsurdEvent(player, level, stack, level.method_8503(), id);
    }

    /**
     * A negative forcedId draws from 0 to 27. Any other value is used directly, and one above 27
     * falls through every case with no action or message. Cases 22 and 24 to 27 also address other
     * players by method_5667 id through enqueueComponent.
     */
    private static void triggerAbsurdEvent(class_3222 player, class_3218 level, class_1799 stack, MinecraftServer server, int forcedId) {
        int event = forcedId < 0 ? random.nextInt(28) : forcedId;
        switch (event) {
            case 0 -> {
                List<class_1799> items = new ArrayList<>();
                // Covers slots 0–35 only. The stacks are gathered first so that writing the shuffled
                // list back does not read slots it has already overwritten. They are moved, not
                // copied, so the ticking bucket's later writes still reach the inventory.
                for (int i = 0; i < 36; i++) {
                    items.add(player.method_31548().method_5438(i));
                }
                Collections.shuffle(items, random);
                for (int i = 0; i < 36; i++) {
                    player.method_31548().method_5447(i, items.get(i));
                }
                enqueue(player, "msg.calmerex.event.absurd.shuffle", PITCH_HAPPY);
            }
            case 1 -> {
                player.method_6092(new class_1293(class_1294.field_5902, 60, 3));
                enqueue(player, "msg.calmerex.event.absurd.gravity", PITCH_SCARED);
            }
            case 2 -> {
                // The value passed to method_29199 is drawn from [0, 24000).
                level.method_29199(random.nextInt(24000));
                enqueue(player, "msg.calmerex.event.absurd.timeskip", PITCH_NORMAL);
            }
            case 3 -> {
                // Picks a random entity that is not a class_3222 inside the player's box grown by
                // 20. The player's coordinates are saved first because method_5859 moves the
                // player before the target is sent to the old spot.
                List<class_1297> nearby = level.method_8390(class_1297.class, player.method_5829().method_1014(20), e -> !(e instanceof class_3222) && e != player);
                if (!nearby.isEmpty()) {
                    class_1297 target = nearby.get(random.nextInt(nearby.size()));
                    double px = player.method_23317(), py = player.method_23318(), pz = player.method_23321();
                    player.method_5859(target.method_23317(), target.method_23318(), target.method_23321());
                    target.method_5859(px, py, pz);
                    enqueue(player, "msg.calmerex.event.absurd.swap", PITCH_SCARED);
                } else {
                    enqueue(player, "msg.calmerex.event.absurd.swap_nobody", PITCH_BORED);
                }
            }
            case 4 -> {
                player.method_7344().method_7580(0);
                enqueue(player, "msg.calmerex.event.absurd.hunger", PITCH_ANGRY);
            }
            case 5 -> {
                double cx = player.method_23317(), cy = player.method_23318(), cz = player.method_23321();
                // All five moves happen in one call, so only the last one lasts. Angles are 0, 72,
                // 144, 216 and 288 degrees at radius 3, and the player ends near (cx+0.93, cy,
                // cz-2.85).
                for (int i = 0; i < 5; i++) {
                    double angle = (double) i / 5 * 2 * Math.PI;
                    player.method_5859(cx + Math.cos(angle) * 3, cy, cz + Math.sin(angle) * 3);
                }
                enqueue(player, "msg.calmerex.event.absurd.spin", PITCH_HAPPY);
            }
            case 6 -> {
                // Cases 6, 12 and 13 differ only in the four method_27910 arguments: (0, 6000,
                // true, false), (0, 6000, true, true) and (6000, 0, false, false).
                level.method_27910(0, 6000, true, false);
                enqueue(player, "msg.calmerex.event.absurd.rain", PITCH_NORMAL);
            }
            case 7 -> {
                player.method_6092(new class_1293(class_1294.field_5905, 200, 0));
                enqueue(player, "msg.calmerex.event.absurd.invisible", PITCH_HAPPY);
            }
            case 8 -> {
                // Only the stack passed in is changed. The line is queued even when that stack is
                // empty and nothing was set.
                if (!stack.method_7960()) {
                    stack.method_57379(class_9334.field_49631, class_2561.method_43471(BUCKET_NAMES[random.nextInt(BUCKET_NAMES.length)]));
                }
                enqueue(player, "msg.calmerex.event.absurd.namechange", PITCH_NORMAL);
            }
            case 9 -> {
                // Each of five class_1299.field_6133 entities is placed within ±2 on x and z and 1
                // above the player. A null from method_5883 is skipped, so fewer than five may
                // appear.
                for (int i = 0; i < 5; i++) {
                    double ox = (random.nextDouble() - 0.5) * 4;
                    double oz = (random.nextDouble() - 0.5) * 4;
                    class_1297 firework = class_1299.field_6133.method_5883(level, class_3730.field_16467);
                    if (firework != null) {
                        firework.method_24203(player.method_23317() + ox, player.method_23318() + 1.0, player.method_23321() + oz);
                        level.method_8649(firework);
                    }
                }
                enqueue(player, "msg.calmerex.event.absurd.fireworks", PITCH_TRIUMPH);
            }
            case 10 -> {
                // Sent through ServerPlayNetworking to this player alone. The payload carries no
                // fields.
                ServerPlayNetworking.send(player, new PerspectiveChangePayload());
                enqueue(player, "msg.calmerex.event.absurd.perspective", PITCH_HAPPY);
            }
            case 11 -> {
                // Calls method_5980 with the player on every class_1308 in the box grown by 15.
                // The predicate accepts all of them.
                level.method_8390(class_1308.class, player.method_5829().method_1014(15), e -> true)
                     .forEach(mob -> mob.method_5980(player));
                enqueue(player, "msg.calmerex.event.absurd.mobfollow", PITCH_SCARED);
            }
            case 12 -> {
                level.method_27910(0, 6000, true, true);
                enqueue(player, "msg.calmerex.event.absurd.thunder", PITCH_NORMAL);
            }
            case 13 -> {
                level.method_27910(6000, 0, false, false);
                enqueue(player, "msg.calmerex.event.absurd.clear", PITCH_HAPPY);
            }
            case 14 -> {
                player.method_6092(new class_1293(class_1294.field_5909, 100, 10));
                player.method_6092(new class_1293(class_1294.field_5906, 100, 0));
                enqueue(player, "msg.calmerex.event.absurd.freeze", PITCH_NORMAL);
            }
            case 15 -> {
                // Only slots 0 to 35 that are non-empty and not a bucket count, so the bucket
                // itself is never picked. One item is split off with method_5434(slot, 1) and
                // passed to method_7328. The line is queued even when no slot qualified.
                List<Integer> occupied = new ArrayList<>();
                for (int i = 0; i < 36; i++) {
                    if (!player.method_31548().method_5438(i).method_7960() && !(player.method_31548().method_5438(i).method_7909() instanceof ReassuranceBucketItem)) {
                        occupied.add(i);
                    }
                }
                if (!occupied.isEmpty()) {
                    int slot = occupied.get(random.nextInt(occupied.size()));
                    player.method_7328(player.method_31548().method_5434(slot, 1), false);
                }
                enqueue(player, "msg.calmerex.event.absurd.drop_item", PITCH_ANGRY);
            }
            case 16 -> {
                // Puts a single class_1802.field_8831 only in empty slots 0 to 8. Occupied slots
                // are left alone.
                for (int i = 0; i < 9; i++) {
                    if (player.method_31548().method_5438(i).method_7960()) {
                        player.method_31548().method_5447(i, new class_1799(class_1802.field_8831, 1));
                    }
                }
                enqueue(player, "msg.calmerex.event.absurd.fill_hotbar", PITCH_HAPPY);
            }
            case 17 -> {
                // When the attribute exists, a modifier with id calmerex:tiny_scale and amount
                // -0.7 is added, and BucketTracker is asked to remove it 600 ticks from now. A
                // null attribute skips both steps, but the line is still queued.
                class_1324 scaleAttr = player.method_5996(class_5134.field_47760);
                if (scaleAttr != null) {
                    scaleAttr.method_55696(new class_1322(
                        class_2960.method_60655("calmerex", "tiny_scale"),
                        -0.7, class_1322.class_1323.field_6331));
                    BucketTracker.INSTANCE.scheduleTinyRemoval(player, level.method_75260() + 600);
                }
                enqueue(player, "msg.calmerex.event.absurd.tiny", PITCH_HAPPY);
            }
            case 18 -> {
                class_2248[] blocks = {class_2246.field_10258, class_2246.field_10030, class_2246.field_10295, class_2246.field_10114, class_2246.field_21211, class_2246.field_10092, class_2246.field_10375};
                // Replaces the block one below the player's position (method_10074) with one of
                // seven default states.
                level.method_8652(player.method_24515().method_10074(), blocks[random.nextInt(blocks.length)].method_9564(), 3);
                enqueue(player, "msg.calmerex.event.absurd.block_swap", PITCH_NORMAL);
            }
            case 19 -> {
                // The lock's end tick is the current level tick plus 1200. InventoryLockTracker
                // holds it.
                InventoryLockTracker.INSTANCE.lock(player, level.method_75260() + 1200);
                enqueue(player, "msg.calmerex.event.absurd.inv_lock", PITCH_ANGRY);
            }
            case 20 -> {
                class_3414[] ambients = {
                    class_3417.field_14564.comp_349(), class_3417.field_23791.comp_349(),
                    class_3417.field_22452.comp_349(), class_3417.field_22461.comp_349(),
                    class_3417.field_22458.comp_349(), class_3417.field_14951
                };
                // The packet reaches only this player's connection, at volume 2.0 with a sound
                // picked from the six entries.
                player.field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ambients[random.nextInt(ambients.length)]), class_3419.field_15256, player.method_23317(), player.method_23318(), player.method_23321(), 2.0f, 1.0f, level.field_9229.method_43055()));
                enqueue(player, "msg.calmerex.event.absurd.ambient", PITCH_NORMAL);
            }
            case 21 -> {
                class_3414[] sounds = {
                    class_3417.field_15127, class_3417.field_15024,
                    class_3417.field_14792, class_3417.field_14958,
                    class_3417.field_14713, class_3417.field_15057,
                    class_3417.field_14833, class_3417.field_17265
                };
                player.field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(sounds[random.nextInt(sounds.length)]), class_3419.field_15250, player.method_23317(), player.method_23318(), player.method_23321(), 1.0f, 1.0f, level.field_9229.method_43055()));
                enqueue(player, "msg.calmerex.event.absurd.random_sound", PITCH_NORMAL);
            }
            case 22 -> {
                // The swap partner is a random other player from method_14571.
                List<class_3222> others = server.method_3760().method_14571().stream().filter(p -> p != player).collect(Collectors.toList());
                if (!others.isEmpty()) {
                    class_3222 t = others.get(random.nextInt(others.size()));
                    int sz = player.method_31548().method_5439();
                    int bucketSlot = -1;
                    // Finds the slot holding this exact stack object by identity (==), not by
                    // equal contents, so that slot is left out of the swap and the bucket stays
                    // put.
                    for (int i = 0; i < sz; i++) { if (player.method_31548().method_5438(i) == stack) { bucketSlot = i; break; } }
                    List<class_1799> pInv = new ArrayList<>(), tInv = new ArrayList<>();
                    // Both inventories are copied with method_7972 before any write, so writing
                    // one side cannot feed back into the other side's list. The caller's slot
                    // count is used for both.
                    for (int i = 0; i < sz; i++) { pInv.add(player.method_31548().method_5438(i).method_7972()); tInv.add(t.method_31548().method_5438(i).method_7972()); }
                    for (int i = 0; i < sz; i++) {
                        if (i != bucketSlot) {
                            player.method_31548().method_5447(i, tInv.get(i));
                            t.method_31548().method_5447(i, pInv.get(i));
                        }
                    }
                    MessageQueue.INSTANCE.enqueueComponent(t.method_5667(), class_2561.method_43469("msg.calmerex.event.absurd.inv_swap_victim", player.method_5476()), PITCH_SCARED);
                    enqueue(player, "msg.calmerex.event.absurd.inv_swap", PITCH_SCARED);
                } else {
                    enqueue(player, "msg.calmerex.event.absurd.multiplayer_nobody", PITCH_BORED);
                }
            }
            case 23 -> {
                // Only one vote may run at a time. When one is active, a bored line is queued and
                // break leaves the switch. Otherwise VoteManager.start runs and this code queues
                // nothing itself.
                if (VoteManager.INSTANCE.isActive()) { enqueue(player, "msg.calmerex.vote.already_active", PITCH_BORED); break; }
                VoteManager.INSTANCE.start(player, server);
            }
            case 24 -> { // Name-drop
                List<class_3222> others = server.method_3760().method_14571().stream().filter(p -> p != player).collect(Collectors.toList());
                // With nobody else online, this falls back to a plain line from the same 427-entry
                // range used by triggerNarratorEvent.
                if (others.isEmpty()) { enqueue(player, "msg.calmerex.line." + random.nextInt(427), PITCH_NORMAL); }
                else {
                    class_3222 named = others.get(random.nextInt(others.size()));
                    MessageQueue.INSTANCE.enqueueComponent(player.method_5667(), class_2561.method_43469("msg.calmerex.event.absurd.name_drop." + random.nextInt(5), named.method_5476()), PITCH_NORMAL);
                    MessageQueue.INSTANCE.enqueueComponent(named.method_5667(), class_2561.method_43469("msg.calmerex.event.absurd.name_drop_notify", player.method_5476()), PITCH_NORMAL);
                    MessageQueue.INSTANCE.resetLastSentTick(player.method_5667(), level.method_75260());
                }
            }
            case 25 -> { // Compare
                List<class_3222> others = server.method_3760().method_14571().stream().filter(p -> p != player).collect(Collectors.toList());
                // Needs at least two players besides the caller. After the shuffle the first two
                // are named, and every online player, the caller included, gets the same
                // component.
                if (others.size() < 2) { enqueue(player, "msg.calmerex.event.absurd.compare_self", PITCH_BORED); }
                else {
                    Collections.shuffle(others, random);
                    class_2561 compareMsg = class_2561.method_43469("msg.calmerex.event.absurd.compare." + random.nextInt(5), others.get(0).method_5476(), others.get(1).method_5476());
                    for (class_3222 p : server.method_3760().method_14571()) {
                        MessageQueue.INSTANCE.enqueueComponent(p.method_5667(), compareMsg, PITCH_NORMAL);
                    }
                    MessageQueue.INSTANCE.resetLastSentTick(player.method_5667(), level.method_75260());
                }
            }
            case 26 -> { // Favorite
                List<class_3222> others = server.method_3760().method_14571().stream().filter(p -> p != player).collect(Collectors.toList());
                // When alone, the caller gets the two buffs. Otherwise a random other player gets
                // three effects, the caller gets class_1294.field_5926, and everyone online gets
                // the announcement.
                if (others.isEmpty()) {
                    player.method_6092(new class_1293(class_1294.field_5898, 1200, 3));
                    player.method_6092(new class_1293(class_1294.field_5924, 400, 1));
                    enqueue(player, "msg.calmerex.event.absurd.favorite_self", PITCH_TRIUMPH);
                } else {
                    class_3222 fav = others.get(random.nextInt(others.size()));
                    fav.method_6092(new class_1293(class_1294.field_5898, 1200, 3));
                    fav.method_6092(new class_1293(class_1294.field_5924, 400, 1));
                    fav.method_6092(new class_1293(class_1294.field_5912, 600, 0));
                    player.method_6092(new class_1293(class_1294.field_5926, 600, 1));
                    class_2561 favMsg = class_2561.method_43469("msg.calmerex.event.absurd.favorite", fav.method_5476());
                    for (class_3222 p : server.method_3760().method_14571()) {
                        MessageQueue.INSTANCE.enqueueComponent(p.method_5667(), favMsg, PITCH_TRIUMPH);
                    }
                    MessageQueue.INSTANCE.resetLastSentTick(player.method_5667(), level.method_75260());
                }
            }
            case 27 -> { // Personalized greeting
                List<class_3222> others = server.method_3760().method_14571().stream().filter(p -> p != player).collect(Collectors.toList());
                if (others.size() < 2) {
                    if (others.isEmpty()) {
                        enqueue(player, "msg.calmerex.event.absurd.multiplayer_nobody", PITCH_BORED);
                    } else {
                        enqueue(player, "msg.calmerex.event.absurd.greet_single", PITCH_HAPPY);
                    }
                } else {
                    // After the shuffle, the second player gets a greeting naming the first and
                    // the first is told about the second. The caller only gets a done line.
                    Collections.shuffle(others, random);
                    MessageQueue.INSTANCE.enqueueComponent(others.get(1).method_5667(), class_2561.method_43469("msg.calmerex.event.absurd.greet." + random.nextInt(5), others.get(0).method_5476()), PITCH_HAPPY);
                    MessageQueue.INSTANCE.enqueueComponent(others.get(0).method_5667(), class_2561.method_43469("msg.calmerex.event.absurd.greet_notify", others.get(1).method_5476()), PITCH_NORMAL);
                    enqueue(player, "msg.calmerex.event.absurd.greet_done", PITCH_HAPPY);
                }
            }
        }
    }

    public static void triggerEffectById(class_3222 player, class_3218 level, int id) {
        // A negative id is random in 0 to 4, and larger ids are clamped to 4. Example: id 9 gives
        // case 4 and the key event.4.
        int target = id < 0 ? random.nextInt(5) : Math.min(id, 4);
        applyEffect(player, target);
        enqueue(player, "msg.calmerex.event." + target, PITCH_HAPPY);
    }

    /**
     * The same choice as the 0.000923 to 0.01 band of triggerNarratorEvent, but callable directly.
     */
    public static void triggerMobSpawn(class_3222 player, class_3218 level) {
        if (level.method_8407() == class_1267.field_5801) {
            player.method_6092(new class_1293(class_1294.field_5912, 600, 0));
            enqueue(player, "msg.calmerex.event.peaceful_shame." + random.nextInt(10), PITCH_ANGRY);
        } else {
            String mobId = spawnHostileMob(player, level);
            enqueue(player, "msg.calmerex.event.spawn." + mobId + "." + random.nextInt(5), PITCH_SCARED);
        }
    }

    public static void triggerAfkById(class_3222 player, int id) {
        // Clamped the same way as triggerEffectById: below 0 is random, above 4 becomes 4.
        int target = id < 0 ? random.nextInt(5) : Math.min(id, 4);
        enqueue(player, "msg.calmerex.afk." + target, PITCH_BORED);
    }

    public static void triggerLineById(class_3222 player, int id) {
        // Uses the same clamp over the 427 plain lines. Example: id 500 gives line.426.
        int target = id < 0 ? random.nextInt(427) : Math.min(id, 426);
        enqueue(player, "msg.calmerex.line." + target, PITCH_NORMAL);
    }

    public static void triggerMilestoneById(class_3222 player, int id) {
        // Clamped to the last index of MILESTONE_KEYS, so any id of 3 or more gives the 1-day key.
        int target = id < 0 ? random.nextInt(MILESTONE_KEYS.length) : Math.min(id, MILESTONE_KEYS.length - 1);
        enqueue(player, MILESTONE_KEYS[target], PITCH_TRIUMPH);
    }

    /**
     * Roll bands: under 0.05 is evoker or shulker (5%), up to 0.25 is pillager or witch (20%), and
     * the rest is zombie or creeper (75%). nextBoolean splits each pair evenly, so zombie alone is
     * 37.5%. The spot is offset by -3 to 3 on x and z at the player's height. The returned key
     * names the chosen type whatever method_47821 produces.
     */
    private static String spawnHostileMob(class_3222 player, class_3218 level) {
        float roll = random.nextFloat();
        class_1299<?> type;
        String mobKey;
        if (roll < 0.05f) {
            boolean isEvoker = random.nextBoolean();
            type = isEvoker ? class_1299.field_6090 : class_1299.field_6109;
            mobKey = isEvoker ? "evoker" : "shulker";
        } else if (roll < 0.25f) {
            boolean isPillager = random.nextBoolean();
            type = isPillager ? class_1299.field_6105 : class_1299.field_6145;
            mobKey = isPillager ? "pillager" : "witch";
        } else {
            boolean isZombie = random.nextBoolean();
            type = isZombie ? class_1299.field_6051 : class_1299.field_6046;
            mobKey = isZombie ? "zombie" : "creeper";
        }
        class_2338 spawnPos = player.method_24515().method_10069(random.nextInt(7) - 3, 0, random.nextInt(7) - 3);
        type.method_47821(level, spawnPos, class_3730.field_16467);
        return mobKey;
    }

    /**
     * Public, so callers in other classes can queue under the player's method_5667 id with a
     * pitch.
     */
    public static void enqueue(class_3222 player, String key, float pitch) {
        MessageQueue.INSTANCE.enqueue(player.method_5667(), key, pitch);
    }

    /**
     * Ids outside 0 to 4 match no case and apply nothing. Case 0 applies two effects; the other
     * cases apply one each.
     */
    private static void applyEffect(class_3222 player, int id) {
        switch (id) {
            case 0 -> {
                player.method_6092(new class_1293(class_1294.field_5909, 300, 2));
                player.method_6092(new class_1293(class_1294.field_5924, 300, 1));
            }
            case 1 -> player.method_6092(new class_1293(class_1294.field_5920, 100, 1));
            case 2 -> player.method_6092(new class_1293(class_1294.field_5925, 1200, 0));
            case 3 -> player.method_6092(new class_1293(class_1294.field_5913, 400, 4));
            case 4 -> player.method_6092(new class_1293(class_1294.field_5926, 2000, 2));
        }
    }
}
