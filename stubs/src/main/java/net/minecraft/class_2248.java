// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's Block: one state each, with the traits the game's blocks differ in. */
public class class_2248 {
    final class_2960 id;
    final int index;
    final boolean collides;
    final boolean sturdy;
    final boolean blockEntity;
    final boolean water;
    final class_2464 renderType;
    /** Tint colour as 0xRRGGBB, or -1 for none. */
    final int color;
    private final class_2680 state = new class_2680(this);

    class_2248(String path, int index, boolean collides, boolean sturdy, boolean blockEntity, boolean water, class_2464 renderType, int color) {
        this.id = class_2960.method_60655("minecraft", path);
        this.index = index;
        this.collides = collides;
        this.sturdy = sturdy;
        this.blockEntity = blockEntity;
        this.water = water;
        this.renderType = renderType;
        this.color = color;
    }

    public class_2680 method_9564() {
        return state;
    }
}
