package com.evvivo.mcphysics.client.mixin;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.client.debris.DebrisFactory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_638;
import net.minecraft.class_702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces vanilla block-break particles with physics debris for non-air blocks that are not
 * invisible.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public abstract class ParticleManagerMixin {

    @Shadow protected class_638 field_3834;   // world

    @Inject(method = "addBlockBreakParticles", at = @At("HEAD"), cancellable = true)
    private void mcphysics$debris(class_2338 pos, class_2680 state, CallbackInfo ci) {
        if (!McPhysics.CONFIG.debris.enabled) {
            return;
        }
        // Air and blocks with the invisible render type return before the cancel, so vanilla
        // particles still spawn for them.
        if (state.method_26215() || state.method_26217() == class_2464.field_11455) {
            return;
        }
        DebrisFactory.spawnBlockDebris((class_702) (Object) this, this.field_3834, pos, state);
        ci.cancel();   // replace, don't add on top of, the generic parts
    }
}
