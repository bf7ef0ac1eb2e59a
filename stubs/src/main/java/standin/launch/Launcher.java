// Stand-in host that loads and runs the mod (stubs/, see README).
package standin.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader's launcher: reads each fabric.mod.json on the classpath, starts the
 * real Mixin with the mods' configs, and runs the stand-in game through a transforming loader.
 *
 * <p>Usage: {@code Launcher [commandFile]}; without a file the commands come from standard input.
 */
public final class Launcher {
    private static final List<JsonObject> MODS = new ArrayList<>();

    private Launcher() {
    }

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = newLoader();
        Thread.currentThread().setContextClassLoader(loader);
        Method main = loader.loadClass("standin.game.Game").getMethod("main", String[].class);
        try {
            main.invoke(null, (Object) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * A new game loader over the one transformer, so each game starts from fresh classes. Mixin is
     * started on the first call.
     */
    public static synchronized ClassLoader newLoader() throws Exception {
        if (MixinService.transformer == null) {
            start();
        }
        ClassLoader loader = new GameClassLoader(Launcher.class.getClassLoader());
        MixinService.gameLoader = loader;
        return loader;
    }

    /** The class names of the mods' entrypoints of one kind ("main", "client"), in mod order. */
    public static List<String> entrypoints(String kind) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : MODS) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has(kind)) {
                entrypoints.getAsJsonArray(kind).forEach(e -> names.add(e.getAsString()));
            }
        }
        return names;
    }

    private static void start() throws Exception {
        MixinBootstrap.init();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                MODS.add(mod);
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read " + url, e);
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }
}
