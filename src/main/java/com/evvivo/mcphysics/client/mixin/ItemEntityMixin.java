package com.evvivo.mcphysics.client.mixin;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.client.itemphysics.ItemTumbleState;
import com.evvivo.mcphysics.client.itemphysics.TumbleAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Ticks the item tumble state for client-side item entities. */
@Environment(EnvType.CLIENT)
@Mixin(class_1542.class)
public abstract class ItemEntityMixin implements TumbleAccess {

    @Unique
    private final ItemTumbleState mcphysics$tumbleState = new ItemTumbleState();

    @Override
    public ItemTumbleState mcphysics$tumbleState() {
        return mcphysics$tumbleState;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void mcphysics$updateTumble(CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        // Runs at TAIL, after the vanilla tick body, and only in a client world with item physics
        // enabled.
        if (self.method_37908().field_9236 && McPhysics.CONFIG.itemPhysics.enabled) {
            mcphysics$tumbleState.update(self);
        }
    }
}
