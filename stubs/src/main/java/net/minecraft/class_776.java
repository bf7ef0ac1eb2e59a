// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's BlockRenderManager. */
public class class_776 {
    private final class_773 models = new class_773();

    public class_773 method_3351() {
        return models;
    }
}
