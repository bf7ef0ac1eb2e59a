// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's RegistryKeys. */
public final class class_7924 {
    /** The block registry. */
    public static final class_5321<class_2248> field_41254 = new class_5321<>(class_2960.method_60655("minecraft", "block"));

    private class_7924() {
    }
}
