// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's BakedModel: a block item's cube (drawn at a quarter size on the ground) or a flat item (at half). */
public class class_1087 {
    private final boolean depth;

    public class_1087(boolean depth) {
        this.depth = depth;
    }

    public boolean method_4712() {
        return depth;
    }

    public class_809 method_4709() {
        return new class_809(new class_804(depth ? 0.25f : 0.5f));
    }
}
