// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's BlockModels: each block's sprite is its own 16th of the block atlas, row by row. */
public class class_773 {
    public class_1058 method_3339(class_2680 state) {
        int index = state.method_26204().index;
        float u = (index % 16) / 16.0f;
        float v = (index / 16) / 16.0f;
        return new class_1058(u, u + 1 / 16.0f, v, v + 1 / 16.0f);
    }
}
