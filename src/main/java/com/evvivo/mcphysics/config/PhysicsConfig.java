package com.evvivo.mcphysics.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All tunables for the physics framework, stored in one JSON file.
 */
public class PhysicsConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("litephysics/config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public FallingBlocks fallingBlocks = new FallingBlocks();
    public Debris debris = new Debris();
    public ItemPhysics itemPhysics = new ItemPhysics();

    public Ragdolls ragdolls = new Ragdolls();

    public Explosions explosions = new Explosions();

    public static class FallingBlocks {
        /** Master switch for falling blocks. */
        public boolean enabled = true;
        /** How many blocks get checked per tick. */
        public int checkBudgetPerTick = 64;
        /** Maximum depth of a support search. */
        public int maxSearchDepth = 16;
        /** Total blocks a single support search may visit. */
        public int maxSearchNodes = 256;
        /** Largest number of blocks collapsed at once. */
        public int maxCollapsePerTrigger = 64;
        /** Ticks before the same spot may be re-checked. */
        public int recheckCooldownTicks = 40;
    }

    public static class Debris {
        /** Master switch for debris fragments. */
        public boolean enabled = true;
        /** Fragment count per converted block. */
        public int minFragmentsPerBlock = 8;
        /**
         * Upper end of the fragment count range that starts at minFragmentsPerBlock.
         */
        public int maxFragmentsPerBlock = 24;
        /** Cap on simultaneously simulated fragments. */
        public int maxLiveDebris = 1500;
        public double restitution = 0.3;
        /** Buoyancy for fragments in water. */
        public boolean floatInWater = true;
    }

    public static class ItemPhysics {
        /** Master switch for item physics. */
        public boolean enabled = true;
    }

    public static class Ragdolls {
        /** Render ragdolls on death. Entirely client-side. */
        public boolean enabled = true;
        public double lifetimeSeconds = 5.0;
        /** Buoyancy for ragdoll segments in water. */
        public boolean floatInWater = true;
        /** Velocity kick applied to a ragdoll on death. */
        public double deathImpulse = 0.3;
    }

    public static class Explosions {
        /** Launch blocks hit by an explosion as fragments. */
        public boolean enabled = true;
        /** Chance per block to be launched. */
        public double launchChance = 0.6;
        /** Per-explosion cap on launched blocks. */
        public int maxLaunchedPerExplosion = 64;
        /** Multiplier on the launch velocity. */
        public double velocityScale = 0.6;
    }

    /**
     * Missing file gives defaults. Fields absent from the JSON keep their initializer values,
     * because Gson runs the no-argument constructor.
     */
    public static PhysicsConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("litephysics.json");
        PhysicsConfig config = new PhysicsConfig();
        if (Files.exists(path)) {
            try {
                config = GSON.fromJson(Files.readString(path), PhysicsConfig.class);
                // Gson returns null for empty input, so fall back to defaults.
                if (config == null) {
                    config = new PhysicsConfig();
                }
            } catch (Exception e) {
                LOGGER.warn("Could not read {}, using defaults", path, e);
            }
        }
        // Runs even after a failed read, so an unreadable file is replaced with the defaults being
        // returned.
        try {
            // write back so every field, including defaults, shows up in the file
            Files.writeString(path, GSON.toJson(config));
        } catch (IOException e) {
            // A write failure is only logged. The loaded config is still returned.
            LOGGER.warn("Could not write {}", path, e);
        }
        return config;
    }
}
