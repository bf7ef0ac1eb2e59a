/*
 * Hooks the server world's block-change callback and, when falling-block physics is enabled and a
 * non-air block turns into air, passes the world and position to FallingBlockManager, which queues
 * the neighbours for a later support check.
 */
package com.evvivo.mcphysics.mixin;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.fallingblock.FallingBlockManager;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Single push-based trigger: fires whenever a block's state changes server-side.
 */
@Mixin(class_3218.class)
public abstract class ServerWorldMixin {

    @Inject(method = "onBlockChanged", at = @At("TAIL"))
    private void mcphysics$onBlockChanged(class_2338 pos, class_2680 oldState, class_2680 newState, CallbackInfo ci) {
        if (!McPhysics.CONFIG.fallingBlocks.enabled) return;
        // Only track air-creation events (support removal).
        if (newState.method_26215() && !oldState.method_26215()) {
            // The double cast is needed because the mixin class is not a subtype of the world type
            // at compile time, while at runtime this is the world instance.
            FallingBlockManager.onSupportRemoved((class_3218) (Object) this, pos);
        }
    }
}
