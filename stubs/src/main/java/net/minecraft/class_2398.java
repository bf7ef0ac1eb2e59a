// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes. */
public final class class_2398 {
    public static final class_2400 field_11203 = new class_2400("poof");

    private class_2398() {
    }
}
