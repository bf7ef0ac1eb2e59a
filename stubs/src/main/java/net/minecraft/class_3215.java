// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's ServerChunkManager: chunks -8 to 7 on both axes are loaded. */
public class class_3215 {
    private static final int LOADED_RADIUS = 8;

    public boolean method_12123(int chunkX, int chunkZ) {
        return chunkX >= -LOADED_RADIUS && chunkX < LOADED_RADIUS && chunkZ >= -LOADED_RADIUS && chunkZ < LOADED_RADIUS;
    }
}
