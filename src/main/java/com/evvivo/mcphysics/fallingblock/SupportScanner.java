package com.evvivo.mcphysics.fallingblock;

import com.evvivo.mcphysics.config.PhysicsConfig;

import it.unimi.dsi.fastutil.ints.IntArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Bounded flood fill that decides whether a block cluster is still supported.
 *
 * <p>The search explores gravity-affected neighbours outward from a seed. The cluster is
 * declared <em>supported</em> as soon as one node rests on a solid non-affected block.
 * Exceeding the node budget, reaching an unloaded chunk or the bottom of the world also
 * ends the search as supported. Only if no node is grounded is the whole cluster reported
 * unsupported so it collapses together.
 *
 * <p>The fill explores every branch, so a single reachable anchor anywhere in the web keeps
 * the entire structure from collapsing.
 */
public final class SupportScanner {

    private SupportScanner() {
    }

    /**
     * @return the cluster (packed positions), or {@code null} if it is supported or could
     *         not be fully resolved within the configured budgets.
     */
    public static LongArrayList findUnsupportedCluster(class_3218 world, class_2338 seed, PhysicsConfig.FallingBlocks cfg) {
        // Positions are marked visited when enqueued, so each enters the frontier at most once.
        LongOpenHashSet visited = new LongOpenHashSet();
        LongArrayList cluster = new LongArrayList();
        LongArrayFIFOQueue frontier = new LongArrayFIFOQueue();
        // depth moves in lockstep with frontier: every enqueue on one has a matching enqueue on
        // the other.
        IntArrayFIFOQueue depth = new IntArrayFIFOQueue();

        long seedKey = seed.method_10063();
        visited.add(seedKey);
        frontier.enqueue(seedKey);
        depth.enqueue(0);

        class_2338.class_2339 probe = new class_2338.class_2339();

        while (!frontier.isEmpty()) {
            long key = frontier.dequeueLong();
            int nodeDepth = depth.dequeueInt();
            // The cluster is in breadth-first order. collapse re-sorts it by height.
            cluster.add(key);

            // The check comes after the add, so the fill gives up on node maxSearchNodes + 1.
            if (cluster.size() > cfg.maxSearchNodes) {
                return null; // huge structure (e.g. a whole building) -> defer, treat as supported
            }

            int x = class_2338.method_10061(key);
            int y = class_2338.method_10071(key);
            int z = class_2338.method_10083(key);

            // Never search into unloaded chunks.
            if (!FallingBlockManager.isChunkLoaded(world, x, z)) return null;

            probe.method_10103(x, y - 1, z);
            if (probe.method_10264() < world.method_31607()) return null; // bottom of the world: treat as supported

            class_2680 below = world.method_8320(probe);
            // An affected block below never counts as support, even if solid. Only a non-affected
            // block with a sturdy top face grounds the column.
            if (!FallingBlockManager.isAffected(below) && below.method_26206(world, probe, class_2350.field_11036)) {
                return null; // real support under this column
            }

            for (int i = 0; i < 6; i++) {
                class_2350 d = DIRECTIONS[i];
                probe.method_10103(x + d.method_10148(), y + d.method_10164(), z + d.method_10165());
                // Stay inside the build height.
                if (world.method_31606(probe)) continue;
                long neighbour = probe.method_10063();
                if (visited.contains(neighbour)) continue;
                // Never read into an unloaded chunk: reaching one counts as supported.
                if (!FallingBlockManager.isChunkLoaded(world, probe.method_10263(), probe.method_10260())) return null;
                class_2680 neighbourState = world.method_8320(probe);
                // Only affected blocks join the cluster. Any other block ends that branch.
                if (!FallingBlockManager.isAffected(neighbourState)) continue;
                // The cluster goes on past the depth budget, where an anchor may stand: treat as supported.
                if (nodeDepth >= cfg.maxSearchDepth) return null;
                visited.add(neighbour);
                frontier.enqueue(neighbour);
                depth.enqueue(nodeDepth + 1);
            }
        }

        return cluster; // globally no node could ground -> collapse the whole structure
    }

    /**
     * All six face neighbours. The order changes only the visit order, not the returned cluster or
     * the null result.
     */
    private static final class_2350[] DIRECTIONS = new class_2350[] {class_2350.field_11033, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034, class_2350.field_11036};
}
