// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's BlockRenderType. */
public enum class_2464 {
    MODEL,
    field_11455
}
