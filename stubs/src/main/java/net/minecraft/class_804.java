// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft's Transformation: here only its scale. */
public class class_804 {
    public final Vector3f field_4285;

    public class_804(float scale) {
        this.field_4285 = new Vector3f(scale, scale, scale);
    }
}
