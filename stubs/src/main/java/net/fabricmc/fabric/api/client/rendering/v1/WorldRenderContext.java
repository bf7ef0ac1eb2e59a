// Stand-in for Fabric Loader / Fabric API (stubs/, see README): not Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_9779;

/** Stand-in for Fabric API's world render context: what the frame being drawn hands its listeners. */
public interface WorldRenderContext {
    class_4587 matrixStack();

    class_4597 consumers();

    class_9779 tickCounter();

    class_4184 camera();

    class_638 world();
}
