// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's BlockColors: the block's tint as 0xRRGGBB, -1 for an untinted block. */
public class class_324 {
    public int method_1697(class_2680 state, class_1937 world, class_2338 pos, int tintIndex) {
        return state.method_26204().color;
    }
}
