// Stand-in host that loads and runs the mod (stubs/, see README).
package standin.game;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_4592;
import net.minecraft.class_5597;
import net.minecraft.class_630;
import net.minecraft.class_898;
import net.minecraft.class_916;
import net.minecraft.class_922;

/**
 * The stand-in game's mobs and their renderers: a pig drawn by an animal model (head, then body
 * and four legs) and a creeper drawn by one root part whose children are head, body and legs.
 */
final class Mobs {
    static final Map<String, class_2960> TEXTURES = Map.of(
            "pig", class_2960.method_60655("minecraft", "textures/entity/pig/pig.png"),
            "creeper", class_2960.method_60655("minecraft", "textures/entity/creeper/creeper.png"));

    private Mobs() {
    }

    /**
     * Only three renderers are registered here (item, pig and creeper), whereas the game's
     * dispatcher builds a renderer for every entity type.
     */
    static void register(class_898 dispatcher) {
        dispatcher.renderers.put("item", new class_916(dispatcher));
        class_630 head = part(0, 12, -8, box(0, 0, -4, -4, -8, 8, 8, 8, 64), box(16, 16, -2, 0, -9, 4, 3, 1, 64));
        class_630 body = part(0, 13, 0, box(0, 32, -5, -4, -8, 10, 8, 16, 64));
        class_4592<class_1309> pig = new class_4592<>(List.of(head), List.of(body,
                part(-3, 18, 7, leg(64)), part(3, 18, 7, leg(64)), part(-3, 18, -5, leg(64)), part(3, 18, -5, leg(64))));
        dispatcher.renderers.put("pig", new class_922<>(dispatcher, pig, TEXTURES.get("pig")));

        Map<String, class_630> children = new LinkedHashMap<>();
        children.put("head", part(0, 6, 0, box(0, 0, -4, -8, -4, 8, 8, 8, 32)));
        children.put("body", part(0, 6, 0, box(16, 16, -4, 0, -2, 8, 12, 4, 32)));
        children.put("right_hind_leg", part(-2, 18, 4, leg(32)));
        children.put("left_hind_leg", part(2, 18, 4, leg(32)));
        children.put("right_front_leg", part(-2, 18, -4, leg(32)));
        children.put("left_front_leg", part(2, 18, -4, leg(32)));
        class_5597<class_1309> creeper = new class_5597<>(new class_630(0, 0, 0, List.of(), children));
        dispatcher.renderers.put("creeper", new class_922<>(dispatcher, creeper, TEXTURES.get("creeper")));
    }

    private static class_630 part(float pivotX, float pivotY, float pivotZ, class_630.class_628... cuboids) {
        return new class_630(pivotX, pivotY, pivotZ, List.of(cuboids), Map.of());
    }

    private static class_630.class_628 leg(float textureHeight) {
        return box(0, 16, -2, 0, -2, 4, 6, 4, textureHeight);
    }

    private static class_630.class_628 box(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, float textureHeight) {
        return new class_630.class_628(u, v, x, y, z, sizeX, sizeY, sizeZ, 64, textureHeight);
    }
}
