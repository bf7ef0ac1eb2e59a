package com.evvivo.mcphysics.client.mixin;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.client.itemphysics.ItemTumbleState;
import com.evvivo.mcphysics.client.itemphysics.TumbleAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_916;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla item entity rendering with a yaw-tracking, tumbling one: the item is turned
 * toward its heading and spun end over end, then lowered to its resting height as it settles.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_916.class)
public abstract class ItemEntityRendererMixin {

    @Inject(
        method = "render(Lnet/minecraft/entity/ItemEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void mcphysics$render(class_1542 entity, float entityYaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // Both early returns come before the cancel, so the vanilla renderer still draws the item.
        if (!McPhysics.CONFIG.itemPhysics.enabled) {
            return;
        }
        class_1799 stack = entity.method_6983();
        if (stack.method_7960()) {
            return;
        }
        // From here on, vanilla rendering is skipped entirely, so everything the item needs must
        // be drawn below.
        ci.cancel();

        class_918 itemRenderer = class_310.method_1551().method_1480();
        class_1087 model = itemRenderer.method_4019(stack, entity.method_37908(), null, entity.method_5628());
        boolean is3d = model.method_4712();
        // A single uniform scale is taken from the y component of the model's ground
        // transform.
        float scale = model.method_4709().method_3503(class_811.field_4318).field_4285.y();

        ItemTumbleState state = ((TumbleAccess) entity).mcphysics$tumbleState();
        float tumble = state.lerpTumble(tickDelta);
        float yaw = state.lerpYaw(tickDelta);
        float settle = state.lerpSettle(tickDelta);

        // Height blends from the in-air offset to the resting offset as the item settles.
        float airY = (is3d ? 0.75F : 0.55F) * scale;
        // Flat items rest just above the ground: at scale 0.5 this is 0.0313 * 0.5 + 0.004 ≈
        // 0.020.
        float restY = is3d ? 0.5F * scale : 0.0313F * scale + 0.004F;
        float y = class_3532.method_16439(settle, airY, restY);

        // Every push must be matched by the pop at the end, or later renders inherit this
        // transform.
        matrices.method_22903();
        matrices.method_46416(0.0F, y, 0.0F);
        // Order matters: translate, then yaw, then tumble, so the spin axis turns with the heading
        // and the scale does not shrink the height offset.
        matrices.method_22907(class_7833.field_40716.rotation(yaw));          // yaw toward heading
        matrices.method_22907(class_7833.field_40714.rotation(tumble));       // end-over-end spin
        matrices.method_22905(scale, scale, scale);
        itemRenderer.method_23178(stack, class_811.field_4315, light, class_4608.field_21444,
            matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
        matrices.method_22909();
    }
}
