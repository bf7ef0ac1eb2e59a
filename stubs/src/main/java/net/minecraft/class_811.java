// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's ModelTransformationMode. */
public enum class_811 {
    field_4315,
    field_4318
}
