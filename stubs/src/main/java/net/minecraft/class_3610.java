package net.minecraft;

/** Stand-in for Minecraft's FluidState: water, or no fluid. */
public record class_3610(boolean water) {
    public boolean method_15769() {
        return !water;
    }
}
