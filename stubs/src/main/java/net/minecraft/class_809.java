// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's ModelTransformation: the ground transform, and none for the rest. */
public class class_809 {
    private final class_804 ground;

    public class_809(class_804 ground) {
        this.ground = ground;
    }

    public class_804 method_3503(class_811 mode) {
        return mode == class_811.field_4318 ? ground : new class_804(1.0f);
    }
}
