/*
 * Injects at the head of class_922's render method and cancels the whole call whenever
 * RagdollManager.isRagdolled reports true for the entity's method_5628 value. No model, shadow or
 * label is drawn for it then, and every other entity renders unchanged.
 */
package com.evvivo.mcphysics.client.mixin;

import com.evvivo.mcphysics.client.ragdoll.RagdollManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips the vanilla model of an entity that has been handed off to its ragdoll. */
@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    @Inject(
        method = "render(Lnet/minecraft/entity/LivingEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void mcphysics$hideRagdolled(class_1309 entity, float entityYaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // The check runs on every render call, so once the manager stops reporting the entity,
        // vanilla drawing resumes with no further state to reset.
        if (RagdollManager.isRagdolled(entity.method_5628())) {
            ci.cancel();
        }
    }
}
