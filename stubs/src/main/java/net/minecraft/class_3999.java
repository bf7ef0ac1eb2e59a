// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's ParticleTextureSheet: the render layer particles of a sheet are drawn in. */
public record class_3999(class_1921 layer) {
    public static final class_3999 field_17827 = new class_3999(new class_1921("particle_terrain_sheet", class_2960.method_60655("minecraft", "textures/atlas/blocks.png")));
}
