package com.evvivo.mcphysics.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the six UV quads of a model cuboid. */
@Environment(EnvType.CLIENT)
@Mixin(class_630.class_628.class)
public interface CuboidAccessor {
    /**
     * Sides with an empty vertex array are possible; LimbExtractor skips them when reading UVs.
     */
    @Accessor("sides")
    class_630.class_593[] mcphysics$sides();
}
