/*
 * Drives the music button through the "screen" and "click 0" verbs. It reads back three things:
 * the ids in method_1483().playing, the label of the screen's first child and the text in
 * field_1705.field_2018. The tests cover a play-then-stop cycle, back-to-back repeats and sounds
 * already playing, and a track stopped from outside the button.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_3419;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class MusicButtonTest {
    /**
     * Keys are the only ids a click may start; values are the names the text must show after "Now
     * playing: ".
     */
    private static final Map<String, String> TRACKS = Map.of("calmerex:music.bucket_theme", "Bucket Theme 1",
            "calmerex:music.bucket_theme_2", "Bucket Theme 2", "calmerex:music.bucket_theme_3", "Bucket Theme 3");

    private static List<String> playing(Game game) {
        return game.client.method_1483().playing.stream().map(s -> s.id().toString()).toList();
    }

    private static String button(Game game) {
        return game.client.screen.children.get(0).getMessage().getString();
    }

    private static class_1109 sound(String path, class_3419 category) {
        return new class_1109(class_2960.method_60655("minecraft", path), category, 1, 1, class_1113.method_43221(), false, 0,
                class_1113.class_1114.field_5478, 0, 0, 0, true);
    }

    @Test
    void buttonPlaysATrackShowsItsNameAndStopsOnTheSecondClick(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("screen");
        assertEquals("\u266a at 332,52 20x20 tooltip \"Play or stop the bucket music\"", game.client.screen.children.get(0).toString());

        game.run("click 0");
        String track = playing(game).get(0);
        assertEquals(List.of(track), playing(game));
        assertTrue(TRACKS.containsKey(track), track);
        assertEquals("Now playing: " + TRACKS.get(track), game.client.field_1705.field_2018.getString());
        assertEquals("\u25a0", button(game));

        game.run("click 0");
        assertEquals(List.of(), playing(game));
        assertEquals("\u266a", button(game));
    }

    @Test
    void noTrackPlaysTwiceInARowAndATrackStopsTheOthersOfItsCategory(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("screen");
        String last = null;
        for (int i = 0; i < 12; i++) {
            game.run("click 0");
            String track = playing(game).get(0);
            assertTrue(TRACKS.containsKey(track), track);
            // On the first pass last is null, so this only bites from the second pick: A then A
            // fails, while A then B then A passes.
            assertNotEquals(last, track);
            last = track;
            game.run("click 0");
        }

        game.client.method_1483().method_4873(sound("same", class_3419.field_15253));
        game.client.method_1483().method_4873(sound("other", class_3419.field_15250));
        game.run("click 0");
        // Passes only if minecraft:other leads and two entries remain, as in [minecraft:other,
        // calmerex:music.bucket_theme_2] once the click has dropped minecraft:same.
        assertEquals("minecraft:other", playing(game).get(0));
        assertEquals(2, playing(game).size());
    }

    @Test
    void aTrackThatHasEndedCountsAsStoppedSoTheNextClickPlaysAgain(@TempDir Path world) {
        Game game = Game.start(world);
        game.run("screen");
        game.run("click 0");
        game.client.method_1483().method_4875(null, null);
        game.run("screen");
        assertEquals("\u266a", button(game));
        game.run("click 0");
        assertTrue(TRACKS.containsKey(playing(game).get(0)));
        assertEquals("\u25a0", button(game));
    }
}
