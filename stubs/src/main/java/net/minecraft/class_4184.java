// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's Camera: where the frame is seen from. */
public record class_4184(class_243 pos) {
    public class_243 method_19326() {
        return pos;
    }
}
