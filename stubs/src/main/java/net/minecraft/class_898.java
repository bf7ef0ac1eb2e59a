// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's EntityRenderDispatcher: a renderer per entity type. */
public class class_898 {
    public final Map<String, class_897<?>> renderers = new HashMap<>();
    /** Ids of the entities its renderers drew in the current frame. */
    public final List<Integer> drawn = new ArrayList<>();

    public class_897<?> method_3953(class_1297 entity) {
        return renderers.get(entity.method_5864());
    }
}
