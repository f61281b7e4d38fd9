/*
 * Starts a game on a fresh temporary world and checks what the mod put in place. It checks the
 * bucket and three block entries under the calmerex namespace and one sound entry, each compared
 * by identity with the mod's own static fields. It checks the exact set of mixins merged into
 * eleven target classes, read from the MixinMerged annotations on their declared methods. Last, it
 * sends the Bucketmilestone command as a player's chat line and checks the reply.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1132;
import net.minecraft.class_1657;
import net.minecraft.class_1714;
import net.minecraft.class_1747;
import net.minecraft.class_1542;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_2985;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_329;
import net.minecraft.class_490;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import standin.Game;

class ModLoadTest {

    @Test
    void loadsThroughItsEntrypointsWithMixinsAndRegistrations(@TempDir Path world) {
        Game game = Game.start(world);

        assertEquals(calmerex.REASSURANCE_BUCKET, class_7923.field_41178.get(class_2960.method_60655("calmerex", "reassurance_bucket")));
        for (String block : new String[]{"adventure_line", "fake_bookshelf", "void_block"}) {
            class_2960 id = class_2960.method_60655("calmerex", block);
            assertInstanceOf(class_1747.class, class_7923.field_41178.get(id));
            // The block held by the class_1747 entry must be the very object field_41175 gives for
            // the same id, e.g. calmerex:void_block in both.
            assertEquals(((class_1747) class_7923.field_41178.get(id)).block, class_7923.field_41175.get(id));
        }

        assertEquals(BucketSounds.BUCKET_THEME, class_7923.field_41172.get(class_2960.method_60655("calmerex", "music.bucket_theme")));

        Set<String> merged = new HashSet<>();
        for (Class<?> target : new Class<?>[]{class_2985.class, class_1714.class, class_1657.class, class_3222.class, class_1542.class,
                MinecraftServer.class, class_329.class, class_490.class, class_310.class, class_2621.class, class_1132.class}) {
            for (Method m : target.getDeclaredMethods()) {
                MixinMerged mark = m.getAnnotation(MixinMerged.class);
                // Only the simple class name is kept: "a.b.DropMixin" becomes "DropMixin", and a
                // name with no dot gives lastIndexOf -1, so the whole name stays.
                if (mark != null) merged.add(mark.mixin().substring(mark.mixin().lastIndexOf('.') + 1));
            }
        }
        // Exact set equality, so an unexpected mixin on any of these classes fails as surely as a
        // missing one; a mixin merged into several methods still counts once.
        assertEquals(Set.of("AdvancementMixin", "CraftingMixin", "DropMixin", "GameModeMixin", "InventoryOpenMixin", "ItemEntityMixin",
                "PickupMixin", "ServerPlayerNBTMixin", "calmerex_modMixin", "ChestTakeMixin", "ActionBarRendererMixin", "InventoryScreenMixin",
                "OverlayMessageAccessor", "calmerex_modClientMixin", "LanOpenMixin"), merged);

        game.run("Player say /Bucketmilestone 0");
        assertTrue(game.player.received.contains("[chat] [Milestone] Milestone #0 triggered!"), game.player.received.toString());
    }
}
