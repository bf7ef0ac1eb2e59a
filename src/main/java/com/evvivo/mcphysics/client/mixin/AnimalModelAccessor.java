/*
 * Invokes an animal model's head and body part getters so LimbExtractor can walk both part lists
 * into limb boxes.
 */
package com.evvivo.mcphysics.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4592;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the head/body part collections of {@link class_4592} (generic animals). */
@Environment(EnvType.CLIENT)
@Mixin(class_4592.class)
public interface AnimalModelAccessor {
    /**
     * LimbExtractor walks these head parts before body parts.
     */
    @Invoker("getHeadParts")
    Iterable<class_630> mcphysics$headParts();

    @Invoker("getBodyParts")
    Iterable<class_630> mcphysics$bodyParts();
}
