// Stand-in host's output: one line per thing that happened, printed when the launcher runs.
package standin;

public final class Out {
    /** Off in tests; the launcher turns it on. */
    public static boolean enabled = false;

    private Out() {}

    public static void line(String text) {
        if (enabled) System.out.println(text.replace("\n", "\\n"));
    }
}
