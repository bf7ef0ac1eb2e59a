package com.evvivo.mcphysics.fallingblock;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.config.PhysicsConfig;

import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1540;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Detects gravity-affected blocks that lost their support and collapses them as
 * unified clusters converted into falling block entities.
 *
 * <h3>Pipeline (all on the server thread)</h3>
 * <ol>
 *   <li>{@link #onSupportRemoved} enqueues the positions next to a block that turned into air;
 *       it never iterates a volume.</li>
 *   <li>{@link #tick} drains a per-tick budget of checks, so a pathological event
 *       (e.g. {@code /fill ... air}) is absorbed over several ticks instead of hitching.</li>
 *   <li>{@link SupportScanner} walks the affected-block cluster with a hard node budget
 *       and returns it only if no member rests on a solid non-affected block.</li>
 *   <li>Unsupported clusters are collapsed bottom-up into falling entities.</li>
 * </ol>
 */
public final class FallingBlockManager {

    /** Which blocks can become falling blocks is data-driven via this block tag. */
    public static final class_6862<class_2248> AFFECTED = class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("litephysics", "affected"));

    /** Safety cap on the dirty queue so a flood of updates cannot grow memory unbounded. */
    private static final int MAX_QUEUE = 4096;

    /**
     * Weak keys let a world's queue and cooldowns go away with the world. All access is on the
     * server thread, so there is no locking.
     */
    private static final Map<class_3218, WorldState> WORLDS = new WeakHashMap<>();

    private FallingBlockManager() {
    }

    private static final class WorldState {
        /**
         * The linked set ignores repeat enqueues of one position and keeps first-in, first-out
         * order for the tick drain.
         */
        final LongLinkedOpenHashSet queue = new LongLinkedOpenHashSet();
        /**
         * Maps a packed position to the game time until which it is not rechecked. A missing key
         * reads as 0, so it never blocks.
         */
        final Long2LongOpenHashMap cooldownUntil = new Long2LongOpenHashMap();
    }

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(FallingBlockManager::tick);
    }

    /** Called (via mixin) after a block in {@code world} turned into air. */
    public static void onSupportRemoved(class_3218 world, class_2338 changed) {
        WorldState state = WORLDS.computeIfAbsent(world, w -> new WorldState());
        // The block above and the four horizontal neighbours may have rested on the removed block.
        enqueue(state, world, changed.method_10084());
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            enqueue(state, world, changed.method_10093(dir));
        }
    }

    private static void enqueue(WorldState state, class_3218 world, class_2338 pos) {
        // Positions outside the build height are never queued.
        if (world.method_31606(pos)) return;
        long key = pos.method_10063();
        // A position in its cooldown is queued all the same: tick holds it until the cooldown ends.
        // When the queue is full, new positions are dropped, not deferred.
        if (state.queue.size() < MAX_QUEUE) state.queue.add(key);
    }

    // ------------------------------------------------------------------ tick

    private static void tick(class_3218 world) {
        PhysicsConfig.FallingBlocks cfg = McPhysics.CONFIG.fallingBlocks;
        if (!cfg.enabled) return;
        WorldState state = WORLDS.get(world);
        if (state == null || state.queue.isEmpty()) return;

        long now = world.method_8510();
        int budget = cfg.checkBudgetPerTick;
        class_2338.class_2339 probe = new class_2338.class_2339();

        // Every dequeue costs one unit of budget, skipped entries included. A tick does at most
        // checkBudgetPerTick dequeues.
        while (budget-- > 0 && !state.queue.isEmpty()) {
            long key = state.queue.removeFirstLong();
            probe.method_10103(class_2338.method_10061(key), class_2338.method_10071(key), class_2338.method_10083(key));
            if (!isChunkLoaded(world, probe.method_10263(), probe.method_10260())) continue; // never check in unloaded chunks
            class_2680 blockState = world.method_8320(probe);
            if (!isAffected(blockState)) continue;
            // An affected position still in its cooldown goes back to the end of the queue and is
            // checked once the cooldown ends.
            if (state.cooldownUntil.get(key) > now) {
                state.queue.add(key);
                continue;
            }

            LongArrayList cluster = SupportScanner.findUnsupportedCluster(world, probe, cfg);
            if (cluster == null) {
                // Supported (or could not be proven otherwise) — re-examine later.
                state.cooldownUntil.put(key, now + cfg.recheckCooldownTicks);
                continue;
            }
            collapse(world, state, cluster, now, cfg);
        }

        // This bounds cooldown memory. Past 16384 entries every cooldown is forgotten at once, so
        // positions may be rechecked early.
        if (state.cooldownUntil.size() > 16384) state.cooldownUntil.clear();
    }

    private static void collapse(class_3218 world, WorldState state, LongArrayList cluster, long now,
                                 PhysicsConfig.FallingBlocks cfg) {
        // Bottom-up so supports vanish before anything that rested on them.
        cluster.sort((a, b) -> Integer.compare(class_2338.method_10071(a), class_2338.method_10071(b)));

        // Only the lowest maxCollapsePerTrigger blocks are converted. The rest of the cluster is
        // left in place.
        int limit = Math.min(cluster.size(), cfg.maxCollapsePerTrigger);
        for (int i = 0; i < limit; i++) {
            long key = cluster.getLong(i);
            class_2338 pos = class_2338.method_10092(key);
            class_2680 blockState = world.method_8320(pos);
            if (!isAffected(blockState)) continue; // changed since the scan -> leave it alone
            class_1540.method_40005(world, pos, blockState);
            // The cooldown keeps this position from being rescanned right away.
            state.cooldownUntil.put(key, now + cfg.recheckCooldownTicks);
        }
    }

    // --------------------------------------------------------------- helpers

    public static boolean isAffected(class_2680 state) {
        return state.method_26164(AFFECTED);
    }

    public static boolean isChunkLoaded(class_3218 world, int blockX, int blockZ) {
        // Block to chunk coordinates by arithmetic shift. x 37 gives chunk 2, and x -1 gives chunk
        // -1.
        return world.method_14178().method_12123(blockX >> 4, blockZ >> 4);
    }
}
