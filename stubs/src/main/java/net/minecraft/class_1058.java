// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's Sprite: its window of the atlas. */
public record class_1058(float minU, float maxU, float minV, float maxV) {
    public float method_4594() {
        return minU;
    }

    public float method_4577() {
        return maxU;
    }

    public float method_4593() {
        return minV;
    }

    public float method_4575() {
        return maxV;
    }
}
