// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter: how far into the tick the frame is drawn. */
public record class_9779(float tickDelta) {
    public float method_60637(boolean ignoreFreeze) {
        return tickDelta;
    }
}
