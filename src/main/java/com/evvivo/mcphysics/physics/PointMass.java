package com.evvivo.mcphysics.physics;

/**
 * A single point mass for the soft-body Verlet system. Position and previous position are
 * {@link Vec3}s; velocity is implicit ({@code pos - prevPos}), which lets constraints
 * correct positions directly.
 */
public final class PointMass {
    public final Vec3 pos;
    public final Vec3 prevPos;
    /** Collision radius, in blocks. */
    public double radius = 0.05;

    public PointMass(double x, double y, double z) {
        this.pos = new Vec3(x, y, z);
        // Equal positions mean the point starts at rest.
        this.prevPos = new Vec3(x, y, z);
    }

    /** Give this point a velocity by moving its previous position. */
    public void setVelocity(double vx, double vy, double vz) {
        // On the next step, pos - prevPos equals (vx, vy, vz) before damping and gravity apply.
        prevPos.set(pos.x - vx, pos.y - vy, pos.z - vz);
    }
}
