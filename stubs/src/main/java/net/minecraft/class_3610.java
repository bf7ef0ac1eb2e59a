// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's FluidState: water, or no fluid. */
public record class_3610(boolean water) {
    public boolean method_15769() {
        return !water;
    }
}
