/*
 * Turns server-side events into localized message keys for players carrying a
 * ReassuranceBucketItem, and hands those keys to MessageQueue. The events are deaths, kills,
 * joins, disconnects, LAN opening, game mode changes, advancements and crafting. Each key is
 * picked at random from a numbered set and paired with a pitch. register must be called once to
 * hook the four Fabric listeners, while the public on* and tick methods are entry points called
 * from elsewhere. A shared map of per-player, per-event timestamps rate-limits repeats for fifteen
 * minutes, and anything sent through enqueueIfNoResonance is dropped while BucketTracker reports
 * resonance for that player.
 */
package org.calmerex;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class BucketEventListeners {

  /**
   * One shared generator picks the numbered variant of every message key and also makes the craft
   * roll.
   */
  private static final Random random = new Random();

  private static final float PITCH_NORMAL = 1.0f;
  private static final float PITCH_HAPPY = 1.3f;
  private static final float PITCH_SAD = 0.6f;
  private static final float PITCH_TRIUMPH = 1.2f;
  private static final float PITCH_ANGRY = 0.7f;
  private static final float PITCH_CURIOUS = 1.1f;

  private static final long COOLDOWN_MS = 900_000L; // 15 minutes

  /**
   * The outer key is the player UUID, the inner key an event name, and the value the wall-clock
   * millisecond when that event last passed the cooldown. Inner entries are never removed here; a
   * whole player map goes only through clearCooldowns.
   */
  private static final ConcurrentHashMap<UUID, ConcurrentHashMap<String, Long>> cooldowns = new ConcurrentHashMap<>();

  /**
   * Checks and stamps in one step: it returns false and records now when the event is free, and
   * returns true without touching the stamp while inside the window. Example: a first call at 0
   * stamps 0; a call at 600000 returns true and keeps 0; a call at 900000 finds a gap of exactly
   * COOLDOWN_MS, which is not less, so it returns false and restamps 900000. A false result
   * already uses up the window, so call it only where the message will then be sent.
   */
  private static boolean isOnCooldown(UUID playerId, String event) {
    long now = System.currentTimeMillis();
    ConcurrentHashMap<String, Long> playerCooldowns = cooldowns.computeIfAbsent(
      playerId,
      k -> new ConcurrentHashMap<>()
    );
    Long last = playerCooldowns.get(event);
    if (last != null && now - last < COOLDOWN_MS) return true;
    playerCooldowns.put(event, now);
    return false;
  }

  /**
   * Read-only counterpart of isOnCooldown: true once the event has a stamp, however old. It never
   * creates the player map or records a stamp.
   */
  private static boolean hasBeenTriggered(UUID playerId, String event) {
    ConcurrentHashMap<String, Long> playerCooldowns = cooldowns.get(playerId);
    if (playerCooldowns == null) return false;
    return playerCooldowns.containsKey(event);
  }

  /**
   * Dropping the whole inner map lets every event for that player fire again, including the
   * one-time first_other greeting, which hasBeenTriggered then reports as untriggered.
   */
  public static void clearCooldowns(UUID playerId) {
    cooldowns.remove(playerId);
  }

  /**
   * Advancement paths, without namespace, that get their own message key in onAdvancement instead
   * of a random generic one. Set.of throws on duplicate elements when the class initializes, so
   * each path may appear only once.
   */
  private static final Set<String> SPECIFIC_ADVANCEMENTS = Set.of(
    "adventure/arbalistic",
    "adventure/avoid_vibration",
    "adventure/blowback",
    "adventure/bullseye",
    "adventure/craft_decorated_pot",
    "adventure/fall_from_world_height",
    "adventure/find_structure",
    "adventure/heart_of_the_sea",
    "adventure/hero_of_the_village",
    "adventure/honey_block_slide",
    "adventure/kill_a_mob",
    "adventure/kill_all_mobs",
    "adventure/kill_mob_near_sculk_catalyst",
    "adventure/lighten_up",
    "adventure/lightning_rod_with_villager_no_fire",
    "adventure/minecraft_trials_chapter",
    "adventure/ol_betsy",
    "adventure/overoverkill",
    "adventure/read_power_of_chiseled_bookshelf",
    "adventure/root",
    "adventure/salvage_sword",
    "adventure/shoot_arrow",
    "adventure/sleep_in_bed",
    "adventure/sniper_duel",
    "adventure/sounds_of_music",
    "adventure/spyglass_at_dragon",
    "adventure/spyglass_at_ghast",
    "adventure/spyglass_at_parrot",
    "adventure/summon_iron_golem",
    "adventure/surge_protector",
    "adventure/take_damage",
    "adventure/throw_trident",
    "adventure/totem_of_undying",
    "adventure/trade",
    "adventure/trim_with_all_exclusive_armor_patterns",
    "adventure/two_birds_one_arrow",
    "adventure/under_lock_and_key",
    "adventure/using_great_view_from_up_here",
    "adventure/very_very_frightening",
    "adventure/voluntary_exile",
    "adventure/who_needs_rockets",
    "adventure/whos_the_pillager_now",
    "end/dragon_egg",
    "end/elytra",
    "end/enter_end_gateway",
    "end/find_end_city",
    "end/kill_dragon",
    "end/levitate",
    "end/respawn_dragon",
    "end/root",
    "husbandry/a_seedy_place",
    "husbandry/balanced_diet",
    "husbandry/birthday_song",
    "husbandry/bred_all_animals",
    "husbandry/breed_an_animal",
    "husbandry/complete_catalogue",
    "husbandry/feed_snifflet",
    "husbandry/find_a_cherry_grove",
    "husbandry/fishy_business",
    "husbandry/froglights",
    "husbandry/kill_axolotl_target",
    "husbandry/kill_axolotl_target_2",
    "husbandry/leash_all_frog_variants",
    "husbandry/make_a_sign_glow",
    "husbandry/netherite_hoe",
    "husbandry/obtain_netherite_hoe",
    "husbandry/on_a_rail",
    "husbandry/overoverkill",
    "husbandry/plant_any_sniffer_seed",
    "husbandry/plant_seed",
    "husbandry/ride_a_boat_with_a_goat",
    "husbandry/root",
    "husbandry/safely_harvest_honey",
    "husbandry/silk_touch_nest",
    "husbandry/sneak_100_meters",
    "husbandry/tactical_fishing",
    "husbandry/tame_all_animals",
    "husbandry/tame_an_animal",
    "husbandry/the_parrots_and_the_bats",
    "husbandry/two_by_two",
    "husbandry/wax_off",
    "husbandry/wax_on",
    "husbandry/whatever_floats_your_goat",
    "husbandry/whole_pack",
    "husbandry/with_our_powers_combined",
    "nether/a_furious_cocktail",
    "nether/a_terrible_fortress",
    "nether/all_effects",
    "nether/all_potions",
    "nether/beaconator",
    "nether/brew_potion",
    "nether/bring_home_the_beacon",
    "nether/bullseye",
    "nether/charge_respawn_anchor",
    "nether/create_beacon",
    "nether/create_full_beacon",
    "nether/distract_piglin",
    "nether/explore_nether",
    "nether/fast_travel",
    "nether/find_bastion",
    "nether/find_fortress",
    "nether/get_wither_skull",
    "nether/hot_tourist_destinations",
    "nether/how_did_we_get_here",
    "nether/local_brewery",
    "nether/loot_bastion",
    "nether/netherite_armor",
    "nether/obtain_ancient_debris",
    "nether/obtain_blaze_rod",
    "nether/obtain_crying_obsidian",
    "nether/oh_shiny",
    "nether/return_to_sender",
    "nether/ride_strider",
    "nether/root",
    "nether/summon_wither",
    "nether/this_boat_has_legs",
    "nether/those_were_the_days",
    "nether/uneasy_alliance",
    "nether/use_lodestone",
    "nether/who_is_cutting_onions",
    "story/cure_zombie_villager",
    "story/enchant_item",
    "story/enter_the_end",
    "story/enter_the_nether",
    "story/follow_ender_eye",
    "story/loot_chest",
    "story/mine_diamond",
    "story/mine_stone",
    "story/obtain_armor",
    "story/root",
    "story/shiny_gear",
    "story/smelt_iron",
    "story/upgrade_tools"
  );

  /**
   * Each call adds the listeners again, so calling it twice would queue every message twice.
   */
  public static void register() {
    // Player death
    ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
      // Both AFTER_DEATH listeners run for every living entity death; this one keeps only
      // class_3222 victims.
      if (!(entity instanceof class_3222 player)) return;
      // The tracker is told of the death before the bucket check, so it sees deaths even when no
      // bucket is carried.
      BucketTracker.INSTANCE.onPlayerDeath(player);
      if (!hasBucketInInventory(player)) return;
      enqueueIfNoResonance(
        player,
        "msg.calmerex.death." + random.nextInt(10),
        PITCH_SAD
      );
    });

    // Player kills entity
    ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
      // class_1657 victims are skipped, so this message is only for other entities.
      if (entity instanceof class_1657) return;
      class_1297 attacker = damageSource.method_5529();
      if (!(attacker instanceof class_3222 player)) return;
      // The killer must hold the bucket in a hand; carrying it elsewhere in the inventory is not
      // enough here.
      if (!isHoldingBucket(player)) return;
      enqueueIfNoResonance(
        player,
        "msg.calmerex.kill." + random.nextInt(10),
        PITCH_HAPPY
      );
    });

    // Player joins — ensure clean state, schedule join greeting, notify other players
    ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
      class_3222 joiningPlayer = handler.method_32311();
      // Cleared first, so only what is scheduled from here on sits in the queue for this UUID.
      MessageQueue.INSTANCE.clear(joiningPlayer.method_5667());
      BucketTracker.INSTANCE.schedulePendingTimerReset(joiningPlayer.method_5667());
      // The greeting is only a pending flag here; tickJoinGreeting sends it later, once the player
      // has a bucket.
      MessageQueue.INSTANCE.scheduleJoinGreeting(joiningPlayer.method_5667());

      // Reset hold state (HoldTicks and WasInHand) on all reassurance buckets
      // in the joining player's inventory
      for (int i = 0; i < joiningPlayer.method_31548().method_5439(); i++) {
        class_1799 stack = joiningPlayer.method_31548().method_5438(i);
        // Reads the stack's custom data component, or the empty default when it is absent, sets
        // HoldTicks and WasInHand in that compound and stores it back under the same component.
        if (stack.method_7909() instanceof ReassuranceBucketItem) {
          class_2487 nbt = stack
            .method_58695(
              class_9334.field_49628,
              class_9279.field_49302
            )
            .method_57461();
          nbt.method_10544("HoldTicks", 0L);
          nbt.method_10556("WasInHand", false);
          stack.method_57379(
            class_9334.field_49628,
            class_9279.method_57456(nbt)
          );
        }
      }

      // Everyone online other than the joiner, matched by UUID; totalAfterJoin adds the joiner
      // back, so two others online gives 3.
      List<class_3222> others = server
        .method_3760()
        .method_14571()
        .stream()
        .filter(p -> !p.method_5667().equals(joiningPlayer.method_5667()))
        .toList();
      int totalAfterJoin = others.size() + 1;

      for (class_3222 other : others) {
        if (!hasBucketInInventory(other)) continue;
        UUID otherId = other.method_5667();
        if (!isOnCooldown(otherId, "mp.other_join")) {
          // Must be read before the next line stamps mp.first_other. Because hasBeenTriggered
          // ignores age, this is true only until that stamp first exists for the player, so the
          // five-variant first_other set is used once per cooldowns entry.
          boolean isFirstEver = !hasBeenTriggered(otherId, "mp.first_other");
          isOnCooldown(otherId, "mp.first_other"); // mark first_other as triggered
          String joinKey = isFirstEver
            ? "msg.calmerex.mp.first_other." + random.nextInt(5)
            : "msg.calmerex.mp.other_join." + random.nextInt(10);
          MessageQueue.INSTANCE.enqueue(otherId, joinKey, PITCH_CURIOUS);
        }
        // Each player count has its own cooldown name, so reaching 3 is not blocked by a recent
        // message for 2. Only counts of 2, 3, or 5 and more enqueue anything; any other count
        // still records its stamp.
        if (!isOnCooldown(otherId, "mp.count." + totalAfterJoin)) {
          if (totalAfterJoin == 2) {
            MessageQueue.INSTANCE.enqueue(
              otherId,
              "msg.calmerex.mp.count.two",
              PITCH_NORMAL
            );
          } else if (totalAfterJoin == 3) {
            MessageQueue.INSTANCE.enqueue(
              otherId,
              "msg.calmerex.mp.count.three",
              PITCH_NORMAL
            );
          } else if (totalAfterJoin >= 5) {
            MessageQueue.INSTANCE.enqueue(
              otherId,
              "msg.calmerex.mp.count.many",
              PITCH_NORMAL
            );
          }
        }
      }
    });

    // Client disconnects — clear scheduled messages, check loneliness edge
    ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
      class_3222 leavingPlayer = handler.method_32311();
      MessageQueue.INSTANCE.clear(leavingPlayer.method_5667());
      // Tracker entries for the leaving UUID are dropped; its cooldowns are kept.
      BucketTracker.INSTANCE.clearPlayer(leavingPlayer.method_5667());
      HorrorWatcherTracker.INSTANCE.clearPlayer(leavingPlayer.method_5667());
      List<class_3222> remaining = server
        .method_3760()
        .method_14571()
        .stream()
        .filter(p -> !p.method_5667().equals(leavingPlayer.method_5667()))
        .toList();
      for (class_3222 other : remaining) {
        if (!hasBucketInInventory(other)) continue;
        UUID otherId = other.method_5667();
        // A single remaining player is now alone and gets mp.alone; with two or more remaining,
        // each of them gets mp.other_leave. Example: three online and one leaves, so remaining has
        // 2 and both get the leave message.
        if (remaining.size() == 1) {
          if (!isOnCooldown(otherId, "mp.alone")) {
            MessageQueue.INSTANCE.enqueue(
              otherId,
              "msg.calmerex.mp.alone." + random.nextInt(5),
              PITCH_SAD
            );
          }
        } else {
          if (!isOnCooldown(otherId, "mp.other_leave")) {
            MessageQueue.INSTANCE.enqueue(
              otherId,
              "msg.calmerex.mp.other_leave." + random.nextInt(5),
              PITCH_SAD
            );
          }
        }
      }
    });
  }

  /** LAN server opened to players */
  public static void onLanOpen(class_3222 host) {
    // The bucket check comes before the cooldown check, so no stamp is spent when the host carries
    // none.
    if (!hasBucketInInventory(host)) return;
    if (isOnCooldown(host.method_5667(), "mp.lan_open")) return;
    // Plain enqueue, so this message goes out even while resonance is active.
    enqueue(
      host,
      "msg.calmerex.mp.lan_open." + random.nextInt(5),
      PITCH_CURIOUS
    );
  }

  /** Player changes gamemode */
  public static void onGameModeChange(class_3222 player, class_1934 gameType) {
    if (!hasBucketInInventory(player)) return;
    // There is no default branch, so this switch expression compiles only while these four cases
    // cover every class_1934 constant; a new constant would need its own case. There is no
    // cooldown, so every mode change with a bucket queues a message.
    String key = switch (gameType) {
      case field_9220 -> "msg.calmerex.gamemode.creative." + random.nextInt(5);
      case field_9215 -> "msg.calmerex.gamemode.survival." + random.nextInt(5);
      case field_9216 -> "msg.calmerex.gamemode.adventure." + random.nextInt(5);
      case field_9219 -> "msg.calmerex.gamemode.spectator." + random.nextInt(5);
    };
    enqueueIfNoResonance(player, key, PITCH_ANGRY);
  }

  /** Advancement earned */
  public static void onAdvancement(class_3222 player, class_8779 advancement) {
    // Only the minecraft namespace passes, and recipe unlocks under recipes/ and
    // adventure/adventuring_time are ignored before the hand check.
    String ns = advancement.comp_1919().method_12836();
    String path = advancement.comp_1919().method_12832();
    if (!ns.equals("minecraft")) return;
    if (path.startsWith("recipes/")) return;
    if (path.equals("adventure/adventuring_time")) return;
    if (!isHoldingBucket(player)) return;
    // Slashes become underscores in the key. Example: "nether/find_fortress" gives
    // "msg.calmerex.adv.vanilla.specific.nether_find_fortress".
    if (SPECIFIC_ADVANCEMENTS.contains(path)) {
      enqueueIfNoResonance(
        player,
        "msg.calmerex.adv.vanilla.specific." + path.replace("/", "_"),
        PITCH_TRIUMPH
      );
    } else {
      // Paths missing from SPECIFIC_ADVANCEMENTS fall back to one of ten generic keys, with the
      // happy pitch instead of the triumph pitch.
      enqueueIfNoResonance(
        player,
        "msg.calmerex.adv.vanilla." + random.nextInt(10),
        PITCH_HAPPY
      );
    }
  }

  /** Item crafted */
  public static void onCraft(class_3222 player) {
    if (!isHoldingBucket(player)) return;
    // nextFloat lies in [0, 1), so the message goes on only when the roll is at most 0.1, about
    // one craft in ten. The hand check runs before it, so no roll is drawn otherwise.
    if (random.nextFloat() > 0.1f) return;
    enqueueIfNoResonance(
      player,
      "msg.calmerex.craft." + random.nextInt(5),
      PITCH_NORMAL
    );
  }

  /** Called each tick — fires the pending join greeting once the player has a bucket */
  public static void tickJoinGreeting(class_3222 player) {
    if (!MessageQueue.INSTANCE.hasPendingJoinGreeting(player.method_5667())) return;
    if (!hasBucketInInventory(player)) return;
    // The flag is cleared before enqueueIfNoResonance, so under resonance the greeting is dropped
    // rather than retried on a later tick.
    MessageQueue.INSTANCE.clearJoinGreeting(player.method_5667());
    enqueueIfNoResonance(
      player,
      "msg.calmerex.join." + random.nextInt(5),
      PITCH_NORMAL
    );
  }

  /**
   * True when either hand stack is a ReassuranceBucketItem; buckets in other slots do not count.
   */
  public static boolean isHoldingBucket(class_3222 player) {
    return (
      player.method_6047().method_7909() instanceof ReassuranceBucketItem ||
      player.method_6079().method_7909() instanceof ReassuranceBucketItem
    );
  }

  /**
   * Walks slot indices up to method_5439 and stops at the first bucket found.
   */
  public static boolean hasBucketInInventory(class_3222 player) {
    for (int i = 0; i < player.method_31548().method_5439(); i++) {
      if (player.method_31548().method_5438(i).method_7909() instanceof ReassuranceBucketItem) {
        return true;
      }
    }
    return false;
  }

  /**
   * Ignores resonance; it is private, and only onLanOpen calls it.
   */
  private static void enqueue(class_3222 player, String key, float pitch) {
    MessageQueue.INSTANCE.enqueue(player.method_5667(), key, pitch);
  }

  /**
   * Under resonance the message is discarded, not kept for later.
   */
  private static void enqueueIfNoResonance(class_3222 player, String key, float pitch) {
    if (BucketTracker.INSTANCE.isResonanceActive(player.method_5667())) return;
    MessageQueue.INSTANCE.enqueue(player.method_5667(), key, pitch);
  }
}
