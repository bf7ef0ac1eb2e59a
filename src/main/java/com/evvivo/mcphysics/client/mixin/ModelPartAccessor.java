package com.evvivo.mcphysics.client.mixin;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes internals of {@link class_630} so the model tree can be walked. */
@Environment(EnvType.CLIENT)
@Mixin(class_630.class)
public interface ModelPartAccessor {
    @Accessor("cuboids")
    List<class_630.class_628> mcphysics$cuboids();

    /**
     * Children are walked by LimbExtractor.collect; their iteration order sets box order, and so
     * which boxes survive dedupe and which limb becomes the root.
     */
    @Accessor("children")
    Map<String, class_630> mcphysics$children();
}
