// Stand-in for the game's launcher: puts the mod on the class path, starts the loader, then the game session.
package standin;

import java.nio.file.Path;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -jar server.jar MOD.jar [world-dir]");
            System.exit(2);
        }
        Loader.addMod(Path.of(args[0]));
        Loader.init();
        // The session touches host classes, so it is loaded only once the transformer is in place.
        Class.forName("standin.Game").getMethod("main", Path.class).invoke(null, Path.of(args.length > 1 ? args[1] : "world"));
    }
}
