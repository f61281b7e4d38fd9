/*
 * Renders client frames while a reassurance bucket is held and reads the draw list: the hold bar's
 * fill, item, label and time text. It also reads their alpha as the bar fades in and out. start
 * renders 20 frames without the bucket, so any fade left from an earlier Game returns to 0, and
 * then gives the bucket. Each later frame call moves the fade one step. Colours are ARGB, so the
 * first two hex digits after # are the alpha.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class BucketHudTest {

    private static List<String> frame(Game game) {
        return game.client.render().drawn;
    }

    /** The renderer and its fade outlive a Game: 20 frames with no bucket bring the fade back to 0. */
    private static Game start(Path world) {
        Game game = Game.start(world);
        for (int i = 0; i < 20; i++) frame(game);
        game.run("Player give calmerex:reassurance_bucket");
        return game;
    }

    private static void assertDrawn(String line, List<String> frame) {
        assertTrue(frame.contains(line), frame.toString());
    }

    private static List<String> flashes(Game game) {
        return frame(game).stream().filter(l -> l.startsWith("fill") && l.endsWith("FFFFFF")).toList();
    }

    @Test
    void barFadesInOver20FramesWithLabelAndHoldTimeAndOutWhenTheBucketLeavesTheHands(@TempDir Path world) {
        Game game = start(world);
        game.run("tick 40");
        List<String> first = frame(game);
        // First frame with the bucket: alpha 0x0C, which is 255/20 = 12.75 rounded down.
        assertDrawn("fill 196,187 283,188 #0CF0C040", first);
        assertDrawn("item 1 calmerex:reassurance_bucket at 206,185", first);
        assertDrawn("text \"Held: \" at 225,192 #0CAAAAAA", first);
        assertDrawn("text \"2s\" at 261,192 #0CFFE066", first);
        for (int i = 2; i < 20; i++) frame(game);
        List<String> full = frame(game);
        // After 20 frames the bar is fully in; the background fill uses its own alpha of 0xA0.
        assertDrawn("fill 196,187 283,205 #A01A1A1A", full);
        assertDrawn("text \"Held: \" at 225,192 #FFAAAAAA", full);

        game.run("Player select 1");
        // Selecting slot 1 takes the bucket from the hand, and fading out starts at 0xF2 = 242,
        // one 12.75 step below full.
        assertDrawn("text \"2s\" at 261,192 #F2FFE066", frame(game));
        for (int i = 2; i < 19; i++) frame(game);
        // After 19 frames out the alpha is back to 0x0C, and the next frame draws no label.
        assertDrawn("text \"2s\" at 261,192 #0CFFE066", frame(game));
        assertTrue(frame(game).stream().noneMatch(l -> l.contains("Held")));
    }

    @Test
    void borderFlashesOnTheFirstThreeTicksOfEachSecondButNotInTheFirstSecond(@TempDir Path world) {
        Game game = start(world);
        for (int i = 0; i < 20; i++) frame(game);
        // Nothing flashes during the first second, nor after 2 more ticks.
        assertEquals(List.of(), flashes(game));
        game.run("tick 2");
        assertEquals(List.of(), flashes(game));
        // At tick 20 the border flashes FF, then A9 and 54 on the next two ticks (255, 169, 84,
        // about thirds of full), on a top and a bottom strip.
        game.run("tick 18");
        for (String a : new String[]{"FF", "A9", "54"}) {
            assertEquals(List.of("fill 196,187 283,188 #" + a + "FFFFFF", "fill 196,204 283,205 #" + a + "FFFFFF"), flashes(game));
            game.run("tick 1");
        }
        // The fourth tick of the second draws no flash.
        assertEquals(List.of(), flashes(game));
    }

    @Test
    void holdTimeShowsTheLargestUnitUnpaddedAndTheSmallerOnesInTwoDigits(@TempDir Path world) {
        Game game = start(world);
        // At 20 ticks a second, 1801220 ticks are 90061 s, i.e. 1d 01h 01m 01s, and 1250 ticks are
        // 62.5 s, shown as 1m 02s. 19 ticks are under a second, shown as 0s.
        Map<Long, String> shown = Map.of(1801220L, "1d 01h 01m 01s", 73220L, "1h 01m 01s", 1250L, "1m 02s", 19L, "0s");
        shown.forEach((ticks, text) -> {
            class_2487 nbt = new class_2487();
            nbt.method_10544("HoldTicks", ticks);
            // The count goes on the main-hand stack as a component built from the NBT, so the bar
            // must read it back from the stack.
            game.player.method_6047().method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            assertTrue(frame(game).stream().anyMatch(l -> l.startsWith("text \"" + text + "\" ")), text);
        });
    }

    @Test
    void barFollowsTheOffHandAndKeepsItsFadeWhileTheHudIsHidden(@TempDir Path world) {
        Game game = start(world);
        game.run("Player offhand");
        game.run("tick 40");
        // This fifth frame gives 0x3F = 63, five steps of 12.75 rounded down.
        for (int i = 1; i < 5; i++) frame(game);
        assertDrawn("text \"2s\" at 261,192 #3FFFE066", frame(game));
        game.client.field_1690.field_1842 = true;
        // With field_1842 set, nothing is drawn for 10 frames and the fade does not move. The next
        // visible frame is six steps in: 76.5 rounded down to 0x4C.
        for (int i = 0; i < 10; i++) assertEquals(List.of(), frame(game));
        game.client.field_1690.field_1842 = false;
        assertDrawn("text \"2s\" at 261,192 #4CFFE066", frame(game));
    }
}
