// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's VertexConsumerProvider: a vertex consumer per render layer. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
