/*
 * Checks client-side hooks by rendering frames of a started Game. It checks how long an action-bar
 * message stays and how it fades, its size at larger GUI scales, the camera stepping on each
 * absurd event 10, and the line the client mixin prints when the client runs.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_5498;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class ClientHooksTest {

    /** The action-bar lines of a frame (the bucket bar may still be fading from another test). */
    private static List<String> actionBar(Game game) {
        return game.client.render().drawn.stream().filter(l -> l.startsWith("text \"Calm\"")).toList();
    }

    @Test
    void actionBarMessageLasts150TicksAndFadesOverItsLast20(@TempDir Path world) {
        Game game = Game.start(world);
        game.player.method_7353(class_2561.method_43470("Calm"), true);
        // Each pair gives ticks to advance, then the expected alpha: full through tick 130, then
        // 255/20 less per tick. At tick 140 that is 255 − 10·12.75 = 127.5, shown as 0x7F.
        int[][] ticksThenAlpha = {{0, 0xFF}, {130, 0xFF}, {1, 0xF2}, {9, 0x7F}, {9, 0x0C}};
        for (int[] step : ticksThenAlpha) {
            game.tick(step[0]);
            assertEquals(List.of(String.format("text \"Calm\" at 228,218 #%02XFFFFFF shadow", step[1])), actionBar(game));
        }
        // At tick 150 the message is gone.
        game.run("tick 1");
        assertEquals(List.of(), actionBar(game));
    }

    @Test
    void actionBarTextShrinksAtGuiScalesAboveTwo(@TempDir Path world) {
        Game game = Game.start(world);
        game.player.method_7353(class_2561.method_43470("Calm"), true);
        // GUI scales 2 to 5 give text scales 1, 0.75, 0.6 and 0.5, that is 3/(scale + 1), with the
        // position moving out as the screen grows.
        String[] atScale = {"228,218 #FFFFFFFF shadow", "308,290 #FFFFFFFF shadow scale 0.75",
                "387,363 #FFFFFFFF shadow scale 0.6", "468,436 #FFFFFFFF shadow scale 0.5"};
        for (int i = 0; i < atScale.length; i++) {
            game.client.field_1690.method_42474().setValue(i + 2);
            assertEquals(List.of("text \"Calm\" at " + atScale[i]), actionBar(game));
        }
    }

    @Test
    void eachPerspectivePayloadMovesTheCameraOneStepOnTheNextClientTick(@TempDir Path world) {
        Game game = Game.start(world);
        class_5498 view = class_5498.field_26664;
        for (class_5498 next : new class_5498[]{class_5498.field_26665, class_5498.field_26666, class_5498.field_26664}) {
            // Each event 10 leaves the camera unchanged until the next tick, then moves it one
            // step: field_26664, field_26665, field_26666, then back.
            game.run("Player say /Bucketabsurdevent 10");
            assertEquals(view, game.client.field_1690.method_31044());
            game.run("tick 1");
            assertEquals(next, game.client.field_1690.method_31044());
            view = next;
        }
    }

    @Test
    void clientMixinPrintsItsLineWhenTheClientRuns(@TempDir Path world) {
        Game game = Game.start(world);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to catch the print, and finally restores the old
        // stream even if method_1514 throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            game.client.method_1514();
        } finally {
            System.setOut(out);
        }
        // The whole output must be that one line with the platform's line separator.
        assertEquals("Hello from Magnificent Bucket Client Mixin!" + System.lineSeparator(), printed.toString(StandardCharsets.UTF_8));
    }
}
