package com.evvivo.mcphysics.mixin;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.fallingblock.ExplosionLauncher;

import java.util.List;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Diverts part of the blocks destroyed by an explosion into physics: they are flung outward
 * as falling block entities instead of being broken normally.
 *
 * <p>This runs at the head of {@code affectWorld}, only on server worlds, and leaves explosions
 * that only trigger blocks to vanilla behaviour.
 */
@Mixin(class_1927.class)
public abstract class ExplosionMixin {

    @Shadow
    @Final
    private class_1937 field_9187;

    @Shadow
    public abstract List<class_2338> method_8346();

    @Shadow
    public abstract class_243 method_55109();

    @Shadow
    public abstract class_1927.class_4179 method_55111();

    /**
     * HEAD: the launcher sees and edits the block list before any of the method's own code runs.
     */
    @Inject(method = "affectWorld", at = @At("HEAD"))
    private void mcphysics$launchBlocks(boolean particles, CallbackInfo ci) {
        if (!McPhysics.CONFIG.explosions.enabled) return;
        // Explosions in client worlds are left alone. Launching needs a server world.
        if (!(this.field_9187 instanceof class_3218 serverWorld)) return;
        // Explosions that only trigger blocks (wind charges) keep the vanilla behaviour.
        if (this.method_55111() == class_1927.class_4179.field_40878) return;

        // The explosion centre is the launch origin, and the shared explosions config section sets
        // the limits.
        ExplosionLauncher.launch(serverWorld, this.method_55109(), this.method_8346(), McPhysics.CONFIG.explosions);
    }
}
