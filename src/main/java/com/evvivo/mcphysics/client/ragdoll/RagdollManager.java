/*
 * Tracks client-side ragdolls in two collections kept in step: BY_ENTITY, keyed by entity id, and
 * ACTIVE, the ordered list. trySpawn adds to both, and tick removes expired ragdolls from both
 * after spawning particles at their limbs. Each tick builds a block collider over the current
 * world and passes it to every ragdoll. When that world changes or is null, all ragdolls are
 * dropped. init must run for any ticking or drawing to happen, and RagdollRenderer reads the same
 * list through active().
 */
package com.evvivo.mcphysics.client.ragdoll;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.physics.WorldCollider;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Client-only registry of active ragdolls: spawns them, ticks them each client
 * tick, and dissolves expired ones into a brief particle poof.
 */
@Environment(EnvType.CLIENT)
public final class RagdollManager {
    /**
     * Keyed by method_5628, so trySpawn can refuse a second ragdoll for one entity.
     */
    private static final Int2ObjectOpenHashMap<Ragdoll> BY_ENTITY = new Int2ObjectOpenHashMap<>();
    /**
     * Returned live by active(), so removals here are seen by the renderer on its next frame.
     */
    private static final List<Ragdoll> ACTIVE = new ArrayList<>();
    /**
     * World seen on the previous tick; a different instance means ragdolls from the old world must
     * go.
     */
    private static class_638 lastWorld;

    private RagdollManager() {
    }

    /**
     * Call once; each call registers the handlers again, so ragdolls would tick and draw more than
     * once.
     */
    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(RagdollManager::tick);
        WorldRenderEvents.AFTER_ENTITIES.register(RagdollRenderer::render);
    }

    /** Whether this entity currently has an active ragdoll. */
    public static boolean isRagdolled(int entityId) {
        return BY_ENTITY.containsKey(entityId);
    }

    /**
     * Live list rather than a copy; callers should only read it.
     */
    public static List<Ragdoll> active() {
        return ACTIVE;
    }

    /** Builds a ragdoll for the entity unless ragdolls are disabled or it already has one. */
    public static void trySpawn(class_1309 entity) {
        if (!McPhysics.CONFIG.ragdolls.enabled) {
            return;
        }
        if (BY_ENTITY.containsKey(entity.method_5628())) {
            return;
        }
        // A null result means no ragdoll could be built, so nothing is registered.
        Ragdoll ragdoll = LimbExtractor.tryCreate(entity);
        if (ragdoll == null) {
            return;
        }
        BY_ENTITY.put(entity.method_5628(), ragdoll);
        ACTIVE.add(ragdoll);
    }

    private static void tick(class_310 client) {
        class_638 world = client.field_1687;
        // On the first tick in any world, lastWorld differs, so that tick only clears and records.
        if (world == null || world != lastWorld) {
            lastWorld = world;
            BY_ENTITY.clear();
            ACTIVE.clear();
            return;
        }
        // While the game is paused, ragdolls are neither ticked nor aged.
        if (client.method_1493() || ACTIVE.isEmpty()) {
            return;
        }

        // Read once per tick, so a config change applies from the next tick.
        boolean buoyancy = McPhysics.CONFIG.ragdolls.floatInWater;
        // Rebuilt every tick so it captures this tick's world and buoyancy flag.
        WorldCollider collider = new WorldCollider() {
            @Override
            public boolean isSolid(int x, int y, int z) {
                class_2338 pos = new class_2338(x, y, z);
                // A cell counts as solid when method_1110 returns false for the method_26220
                // result at that position.
                return !world.method_8320(pos)
                        .method_26220(world, pos).method_1110();
            }

            @Override
            public boolean isLiquid(int x, int y, int z) {
                // With floatInWater off, every cell reports non-liquid and ragdolls never float.
                return buoyancy && !world.method_8316(new class_2338(x, y, z)).method_15769();
            }
        };

        // An explicit iterator lets expired ragdolls be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Ragdoll> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Ragdoll ragdoll = it.next();
            ragdoll.tick(collider);
            if (ragdoll.isExpired()) {
                poof(world, ragdoll);
                it.remove();
                // Clearing the id lets the same entity get a new ragdoll later.
                BY_ENTITY.remove(ragdoll.entityId);
            }
        }
    }

    /** Small particle burst as a ragdoll dissolves away. */
    private static void poof(class_638 world, Ragdoll ragdoll) {
        for (Ragdoll.Limb limb : ragdoll.limbs) {
            // Particle sits at each limb's midpoint; for example, ends at y 64 and 65 give 64.5.
            double cx = (limb.a.pos.x + limb.b.pos.x) / 2;
            double cy = (limb.a.pos.y + limb.b.pos.y) / 2;
            double cz = (limb.a.pos.z + limb.b.pos.z) / 2;
            // One particle per limb, drifting upward at 0.02.
            world.method_8406(class_2398.field_11203, cx, cy, cz, 0, 0.02, 0);
        }
    }
}
