/*
 * Hands a dying living entity to the ragdoll system: each post-death update in a client world
 * checks the shadowed field_6213 and calls RagdollManager.trySpawn only while it is zero.
 */
package com.evvivo.mcphysics.client.mixin;

import com.evvivo.mcphysics.client.ragdoll.RagdollManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** On the first client-side death tick, hands the entity off to the ragdoll system. */
@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Shadow public int field_6213;

    /**
     * Runs at HEAD, before the rest of updatePostDeath, so field_6213 is read first.
     */
    @Inject(method = "updatePostDeath", at = @At("HEAD"))
    private void mcphysics$spawnRagdoll(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.method_37908().field_9236 && this.field_6213 == 0) {
            RagdollManager.trySpawn(self);
        }
    }
}
