// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's VoxelShape: a block's full cube, or nothing. */
public record class_265(boolean full) {
    public boolean method_1110() {
        return !full;
    }
}
