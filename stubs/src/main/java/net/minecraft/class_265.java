package net.minecraft;

/** Stand-in for Minecraft's VoxelShape: a block's full cube, or nothing. */
public record class_265(boolean full) {
    public boolean method_1110() {
        return !full;
    }
}
