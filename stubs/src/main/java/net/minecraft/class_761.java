// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's WorldRenderer: the stand-in world has full sky light and no block light. */
public final class class_761 {
    private class_761() {
    }

    /** Packed light at the block: sky light 15 in open blocks, 0 inside solid ones. */
    public static int method_23794(class_1937 world, class_2338 pos) {
        return world.method_8320(pos).method_26220(world, pos).method_1110() ? 15 << 20 : 0;
    }
}
