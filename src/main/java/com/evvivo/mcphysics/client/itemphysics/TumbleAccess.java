package com.evvivo.mcphysics.client.itemphysics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Exposes the tumble state of a dropped item entity. */
@Environment(EnvType.CLIENT)
public interface TumbleAccess {
    /**
     * The prefix keeps the name from clashing with members of the implementing class.
     */
    ItemTumbleState mcphysics$tumbleState();
}
