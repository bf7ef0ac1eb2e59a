// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's ItemRenderer: a block item is a unit cube, any other item a flat square, centred. */
public class class_918 {
    private static final float[][][] CUBE = {
        {{0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {0, 0, 1}}, {{0, 1, 1}, {1, 1, 1}, {1, 1, 0}, {0, 1, 0}},
        {{0, 0, 1}, {0, 0, 0}, {0, 1, 0}, {0, 1, 1}}, {{1, 0, 0}, {1, 0, 1}, {1, 1, 1}, {1, 1, 0}},
        {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 0, 0}}, {{0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}},
    };
    private static final float[][][] FLAT = {
        {{0, 0, 0.5f}, {1, 0, 0.5f}, {1, 1, 0.5f}, {0, 1, 0.5f}}, {{0, 1, 0.5f}, {1, 1, 0.5f}, {1, 0, 0.5f}, {0, 0, 0.5f}},
    };

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        return new class_1087(class_2246.byName(stack.item()) != null);
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 consumers, class_1937 world, int seed) {
        if (stack.method_7960()) {
            return;
        }
        class_1087 model = method_4019(stack, world, null, seed);
        float scale = model.method_4709().method_3503(mode).field_4285.y();
        String folder = model.method_4712() ? "block" : "item";
        class_4588 vertices = consumers.getBuffer(new class_1921("item_entity_translucent_cull",
                class_2960.method_60655("minecraft", "textures/" + folder + "/" + class_2960.parse(stack.item()).path() + ".png")));
        matrices.method_22903();
        // The game applies the mode's full transform, including rotation and translation, and
        // draws the baked model's quads from the atlas; this stub only scales, then draws a cube
        // or two squares.
        matrices.method_22905(scale, scale, scale);
        matrices.method_46416(-0.5f, -0.5f, -0.5f);
        Matrix4f matrix = matrices.method_23760().method_23761();
        for (float[][] face : model.method_4712() ? CUBE : FLAT) {
            for (int i = 0; i < 4; i++) {
                vertices.method_22918(matrix, face[i][0], face[i][1], face[i][2])
                        .method_22915(1.0f, 1.0f, 1.0f, 1.0f)
                        .method_22913(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0)
                        .method_22922(overlay)
                        .method_60803(light);
            }
        }
        matrices.method_22909();
    }
}
