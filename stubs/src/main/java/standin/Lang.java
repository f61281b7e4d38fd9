// Stand-in for the host's language table: the minecraft and calmerex assets/*/lang/en_us.json on the class path.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Lang {
    private static Map<String, String> table;

    private Lang() {}

    /** The text for a key, or null where no language file has it. */
    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            for (String ns : new String[]{"minecraft", "calmerex"}) {
                URL url = Lang.class.getClassLoader().getResource("assets/" + ns + "/lang/en_us.json");
                if (url == null) continue;
                try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return table.get(key);
    }

    /** The key's text formatted with its arguments; a missing key shows as itself with them. */
    public static String translate(String key, Object... args) {
        String text = get(key);
        if (text == null) return args.length == 0 ? key : key + Arrays.toString(args);
        return args.length == 0 ? text : String.format(text, args);
    }
}
