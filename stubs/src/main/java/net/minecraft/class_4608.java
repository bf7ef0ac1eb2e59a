// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's OverlayTexture: the packed overlay coordinates of no hurt tint. */
public final class class_4608 {
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
