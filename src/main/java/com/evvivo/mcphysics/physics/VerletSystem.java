package com.evvivo.mcphysics.physics;

import java.util.ArrayList;
import java.util.List;

/**
 * A minimal, dependency-free Verlet soft-body simulator: integrated {@link PointMass}es
 * constrained by {@link DistanceConstraint}s, stepped with the Position-Based-Dynamics
 * approach — integrate, then iteratively project positions to satisfy
 * constraints and world collision. Velocity is implicit in {@code pos - prevPos}.
 *
 * <p>Collision pushes points out of solid blocks and halves their implicit velocity on
 * contact.
 */
public final class VerletSystem {
    /**
     * More iterations let constraints and collision converge further per tick, at linear cost.
     */
    private static final int ITERATIONS = 4;
    /**
     * A push that ends exactly on a face would still floor into the solid block, for example x =
     * bx after a -x push. The skin moves it past.
     */
    private static final double SKIN = 0.01;

    public final List<PointMass> points = new ArrayList<>();
    public final List<DistanceConstraint> constraints = new ArrayList<>();
    /** Minimum-spacing constraints — the anti-self-collision network. */
    public final List<Separation> separations = new ArrayList<>();
    private final double gravity;
    private final double damping;

    /**
     * Keeps two points at least {@link #minDist} apart (equal masses).
     */
    public static final class Separation {
        final PointMass a, b;
        final double minDist;

        public Separation(PointMass a, PointMass b, double minDist) {
            this.a = a;
            this.b = b;
            this.minDist = minDist;
        }

        void relax() {
            double dx = b.pos.x - a.pos.x;
            double dy = b.pos.y - a.pos.y;
            double dz = b.pos.z - a.pos.z;
            double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // No-op when already far enough apart, or when coincident with no direction.
            if (d >= minDist || d < 1e-9) return;
            // Example: minDist 1 and d 0.5 along x give corr -0.2. Each end moves 0.1 outward, so
            // the gap becomes 0.7.
            double corr = (d - minDist) / d * 0.5 * 0.4; // gentle partial correction
            a.pos.add(dx * corr, dy * corr, dz * corr);
            b.pos.add(-dx * corr, -dy * corr, -dz * corr);
        }
    }

    public VerletSystem(double gravity, double damping) {
        this.gravity = gravity;
        this.damping = damping;
    }

    /** Advance one tick: integrate, satisfy constraints, resolve world collision. */
    public void step(WorldCollider world) {
        for (PointMass p : points) {
            // Submerged points get heavy drag and an upward buoyant pull instead of gravity.
            boolean wet = world.isLiquid(
                (int) Math.floor(p.pos.x), (int) Math.floor(p.pos.y), (int) Math.floor(p.pos.z));
            // Wet points use damping 0.8 and g = -0.5 * gravity, so vy gains half of gravity
            // upward each tick.
            double damp = wet ? WATER_DAMPING : damping;
            double g = wet ? -gravity * BUOYANCY : gravity;
            // Each axis is clamped to ±0.9 blocks per tick after damping and gravity.
            double vx = clamp((p.pos.x - p.prevPos.x) * damp);
            double vy = clamp((p.pos.y - p.prevPos.y) * damp - g);
            double vz = clamp((p.pos.z - p.prevPos.z) * damp);
            // prevPos must be copied before pos moves, or the implicit velocity is lost.
            p.prevPos.set(p.pos);
            p.pos.add(vx, vy, vz);
        }

        // Position-based projection: alternate constraints and collision.
        for (int i = 0; i < ITERATIONS; i++) {
            for (DistanceConstraint c : constraints) {
                c.relax();
            }
            for (Separation s : separations) {
                s.relax();
            }
            // Collision runs last in each iteration, so constraint pushes that end inside blocks
            // are undone.
            for (PointMass p : points) {
                collide(p, world);
            }
        }
    }

    /** Pushes the point out of a solid block and keeps it above the ground it rests on. */
    private void collide(PointMass p, WorldCollider world) {
        boolean hit = false;
        int bx = (int) Math.floor(p.pos.x);
        int by = (int) Math.floor(p.pos.y);
        int bz = (int) Math.floor(p.pos.z);
        if (world.isSolid(bx, by, bz)) {
            // Shortest push-out axis; pushing downward is never considered.
            double bestDepth = by + 1 - p.pos.y;
            int axis = 1, sign = 1;
            double depth = bx + 1 - p.pos.x;
            if (depth < bestDepth) { bestDepth = depth; axis = 0; sign = 1; }
            depth = p.pos.x - bx;
            if (depth < bestDepth) { bestDepth = depth; axis = 0; sign = -1; }
            depth = bz + 1 - p.pos.z;
            if (depth < bestDepth) { bestDepth = depth; axis = 2; sign = 1; }
            depth = p.pos.z - bz;
            if (depth < bestDepth) { bestDepth = depth; axis = 2; sign = -1; }

            switch (axis) {
                case 0 -> p.pos.x += sign * (bestDepth + SKIN);
                case 1 -> p.pos.y += sign * (bestDepth + SKIN);
                case 2 -> p.pos.z += sign * (bestDepth + SKIN);
                default -> {}
            }
            hit = true;
        }
        // Ensure the point rests on ground it sank a fraction into (counters gravity-sink).
        double footY = p.pos.y - p.radius;
        int fby = (int) Math.floor(footY);
        // Only when the foot lies in a lower block than the centre. Radius 0.05 at y 10.03 puts
        // the foot at 9.98. If block 9 is solid, y becomes 10.06.
        if (fby != (int) Math.floor(p.pos.y) && world.isSolid((int) Math.floor(p.pos.x), fby, (int) Math.floor(p.pos.z))) {
            p.pos.y += (fby + 1) - footY + SKIN;
            hit = true;
        }
        // On contact, absorb half of the implicit velocity.
        if (hit) {
            // Moving prevPos halfway toward pos halves pos - prevPos on every axis, including any
            // push just applied.
            p.prevPos.x += (p.pos.x - p.prevPos.x) * 0.5;
            p.prevPos.y += (p.pos.y - p.prevPos.y) * 0.5;
            p.prevPos.z += (p.pos.z - p.prevPos.z) * 0.5;
        }
    }

    private static final double MAX_AXIS_SPEED = 0.9;
    private static final double WATER_DAMPING = 0.8;
    private static final double BUOYANCY = 0.5;

    private static double clamp(double v) {
        return Math.max(-MAX_AXIS_SPEED, Math.min(MAX_AXIS_SPEED, v));
    }
}
