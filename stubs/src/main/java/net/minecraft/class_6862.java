// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Minecraft's TagKey. Its members come from the data packs on the classpath, as the
 * game loads them: every {@code data/<ns>/tags/<registry>/<path>.json}, their values joined.
 */
public record class_6862<T>(class_5321<T> registry, class_2960 id) {
    private static final Map<class_6862<?>, Set<class_2960>> LOADED = new ConcurrentHashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<T> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public boolean contains(class_2960 entry) {
        return LOADED.computeIfAbsent(this, class_6862::load).contains(entry);
    }

    private static Set<class_2960> load(class_6862<?> tag) {
        String file = "data/" + tag.id.namespace() + "/tags/" + tag.registry.id().path() + "/" + tag.id.path() + ".json";
        Set<class_2960> members = new HashSet<>();
        try {
            for (URL url : Collections.list(class_6862.class.getClassLoader().getResources(file))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // Unlike the game's tag loading, this stub ignores a file's replace flag and
                    // expands no #tag or object entries; every value is read as a plain id string.
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        members.add(class_2960.parse(value.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return members;
    }
}
