/*
 * Checks that the resource files under assets/calmerex on the test classpath link up: item
 * definitions to models, models to textures, block states to models and sound events to .ogg
 * files. resource fails the test, with the path as message, when a file is missing, and json
 * parses a file into a JsonObject. The first missing link therefore stops a test.
 */
package org.calmerex;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class AssetsTest {

    private static InputStream resource(String path) {
        InputStream in = AssetsTest.class.getClassLoader().getResourceAsStream("assets/calmerex/" + path);
        assertNotNull(in, path);
        return in;
    }

    private static JsonObject json(String path) throws IOException {
        // try-with-resources closes the stream once parsing is done.
        try (InputStream in = resource(path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** "calmerex:item/x" as a file under a folder of the assets, with an ending. */
    private static String file(String folder, String id, String ending) {
        // Drops everything up to the first colon: folder models, id calmerex:item/x and .json give
        // models/item/x.json. An id with no colon keeps its whole text, since indexOf returns -1.
        return folder + "/" + id.substring(id.indexOf(':') + 1) + ending;
    }

    /** Each item model the code sets and each block item resolves to a model whose texture exists. */
    @Test
    void everyModelTheCodeNamesResolvesToATexture() throws IOException {
        for (String item : new String[]{"reassurance_bucket", "pedestal_full", "pedestal_empty", "adventure_line", "fake_bookshelf", "void_block"}) {
            String model = json("items/" + item + ".json").getAsJsonObject("model").get("model").getAsString();
            for (var texture : json(file("models", model, ".json")).getAsJsonObject("textures").entrySet()) {
                // Opening and closing is enough, because resource has already asserted that the
                // file exists.
                resource(file("textures", texture.getValue().getAsString(), ".png")).close();
            }
        }
        for (String block : new String[]{"adventure_line", "fake_bookshelf", "void_block"}) {
            // Reads the model of the variant keyed by the empty string; for blocks only the model
            // file's presence is checked, not its textures.
            String model = json("blockstates/" + block + ".json").getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString();
            json(file("models", model, ".json"));
        }
        assertNotNull(json("font/narrator_font.json").getAsJsonArray("providers"));
    }

    /** Each sound event the code registers or plays has its sound file. */
    @Test
    void everySoundEventHasItsFile() throws IOException {
        JsonObject sounds = json("sounds.json");
        for (String event : new String[]{"its_bucket_time", "music.bucket_theme", "music.bucket_theme_2", "music.bucket_theme_3"}) {
            var first = sounds.getAsJsonObject(event).getAsJsonArray("sounds").get(0);
            // An entry is either a bare name string or an object with a name field, and both are
            // read. Only the first entry of each event is checked.
            String name = first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString();
            resource(file("sounds", name, ".ogg")).close();
        }
    }
}
