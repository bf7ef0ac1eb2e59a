package com.evvivo.mcphysics.physics;

/** Block occupancy query supplied by the caller so the physics core stays world-agnostic. */
public interface WorldCollider {
    /** Whether the block at the given coordinates blocks movement (points get pushed out). */
    boolean isSolid(int blockX, int blockY, int blockZ);

    /** Whether the block is fluid (water/lava). Points submerged there are damped + floated. */
    default boolean isLiquid(int blockX, int blockY, int blockZ) {
        // With this default, step never takes the wet branch.
        return false;
    }
}
