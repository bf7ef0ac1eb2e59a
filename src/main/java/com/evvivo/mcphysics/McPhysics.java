/*
 * Fabric startup entry point: it replaces the default CONFIG with the loaded configuration,
 * initializes the falling-block manager, and then logs which feature groups are enabled. The load
 * comes first so that later code reading McPhysics.CONFIG sees the loaded values.
 */
package com.evvivo.mcphysics;

import com.evvivo.mcphysics.config.PhysicsConfig;
import com.evvivo.mcphysics.fallingblock.FallingBlockManager;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class McPhysics implements ModInitializer {
    public static final String MOD_ID = "litephysics";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Starts as a default instance, so reads that happen before onInitialize get defaults rather
     * than null. Loading replaces the instance instead of mutating it.
     */
    public static PhysicsConfig CONFIG = new PhysicsConfig();

    @Override
    public void onInitialize() {
        CONFIG = PhysicsConfig.load();
        FallingBlockManager.init();
        LOGGER.info(
                "LitePhysics initialized (fallingBlocks={}, debris={}, itemPhysics={}, ragdolls={}, explosions={})",
                CONFIG.fallingBlocks.enabled,
                CONFIG.debris.enabled,
                CONFIG.itemPhysics.enabled,
                CONFIG.ragdolls.enabled,
                CONFIG.explosions.enabled
        );
    }
}
