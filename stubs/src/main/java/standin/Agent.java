// Stand-in for Fabric Loader's launch: the Java agent that gives the loader its Instrumentation.
package standin;

import java.lang.instrument.Instrumentation;

public final class Agent {
    private Agent() {}

    /** -javaagent: (tests): the mod is already on the class path, so Mixin is set up at once. */
    public static void premain(String args, Instrumentation inst) {
        Loader.init(inst);
    }

    /** Launcher-Agent-Class of server.jar: the launcher adds the mod jar, then calls Loader.init(). */
    public static void agentmain(String args, Instrumentation inst) {
        Loader.instrumentation = inst;
    }
}
