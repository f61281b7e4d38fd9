// Stand-in for Fabric Loader: adds the mod jar, applies its mixins (real sponge-mixin) and calls its entrypoints.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Loader {
    /** Set by the agent; init() uses it. */
    static volatile Instrumentation instrumentation;
    /** Handed over by Mixin through MixinService.offer. */
    static volatile IMixinTransformer transformer;

    private static final List<String> TRANSFORMED = List.of("net/minecraft/", "net/fabricmc/", "com/mojang/", "org/calmerex/");
    private static boolean initialised;
    private static boolean entrypointsRun;

    private Loader() {}

    /** Puts a mod jar on the system class path (class files and resources). */
    public static void addMod(Path jar) {
        try {
            instrumentation().appendToSystemClassLoaderSearch(new JarFile(jar.toFile()));
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot open mod jar " + jar, e);
        }
    }

    /** Sets up Mixin with the Instrumentation stored by the agent. */
    public static void init() {
        init(instrumentation());
    }

    /** Sets up Mixin and the class transformer; once per JVM, later calls do nothing. */
    public static synchronized void init(Instrumentation inst) {
        if (initialised) return;
        initialised = true;
        instrumentation = inst;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : modJsons()) {
            JsonElement mixins = mod.get("mixins");
            if (mixins == null) continue;
            for (JsonElement entry : mixins.getAsJsonArray()) {
                // "environment" may say client: this host is client and server at once, so all apply.
                Mixins.addConfiguration(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        }
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start Mixin", e);
        }
        if (transformer == null) throw new IllegalStateException("Mixin offered no transformer");
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null || TRANSFORMED.stream().noneMatch(name::startsWith)) return null;
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == null || Arrays.equals(out, bytes) ? null : out;
                } catch (Throwable t) {
                    // The JVM would drop this and load the class unchanged: say it, and make loading it fail.
                    System.err.println("[standin] mixins could not be applied to " + name + ": " + t);
                    return new byte[4]; // not a class file: ClassFormatError where the class is first used
                }
            }
        });
    }

    /** Calls the main entrypoints, then the client ones, of every fabric.mod.json; once per JVM. */
    public static synchronized void runEntrypoints() {
        if (entrypointsRun) return;
        init();
        entrypointsRun = true;
        List<JsonObject> mods = modJsons();
        for (JsonObject mod : mods) call(mod, "main", "net.fabricmc.api.ModInitializer", "onInitialize");
        for (JsonObject mod : mods) call(mod, "client", "net.fabricmc.api.ClientModInitializer", "onInitializeClient");
    }

    private static void call(JsonObject mod, String kind, String api, String method) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(kind)) return;
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                Class<?> type = Class.forName(api, true, cl);
                Object initializer = type.cast(Class.forName(name, true, cl).getDeclaredConstructor().newInstance());
                type.getMethod(method).invoke(initializer);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(kind + " entrypoint " + name + " failed", e.getCause());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("bad " + kind + " entrypoint " + name, e);
            }
        }
    }

    private static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            for (URL url : Collections.list(urls)) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return mods;
    }

    private static Instrumentation instrumentation() {
        Instrumentation inst = instrumentation;
        if (inst == null) throw new IllegalStateException("no Instrumentation: run with -javaagent: the stubs jar, or java -jar server.jar");
        return inst;
    }
}
