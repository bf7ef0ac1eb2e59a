/*
 * Client-only Fabric entry point whose sole job at client start is initializing the ragdoll
 * manager.
 */
package com.evvivo.mcphysics.client;

import com.evvivo.mcphysics.client.ragdoll.RagdollManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class McPhysicsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        RagdollManager.init();
    }
}
