package com.evvivo.mcphysics.physics;

/**
 * A spring that pushes/pulls two {@link PointMass}es toward a rest length.
 */
public final class DistanceConstraint {
    public final PointMass a;
    public final PointMass b;
    public final double restLength;
    /** 1.0 = rigid; lower values act like a soft spring (more wobble). */
    public final double stiffness;

    public DistanceConstraint(PointMass a, PointMass b, double stiffness) {
        // The rest length is the distance at construction, so the current shape becomes the rest
        // shape.
        this(a, b, a.pos.distanceTo(b.pos), stiffness);
    }

    public DistanceConstraint(PointMass a, PointMass b, double restLength, double stiffness) {
        this.a = a;
        this.b = b;
        this.restLength = restLength;
        this.stiffness = stiffness;
    }

    /** Push/pull both ends so their separation approaches {@link #restLength}. */
    void relax() {
        double dx = b.pos.x - a.pos.x;
        double dy = b.pos.y - a.pos.y;
        double dz = b.pos.z - a.pos.z;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Coincident points give no direction, and dividing by dist would fail.
        if (dist < 1e-9) return;
        // Equal point masses: each end moves half the correction.
        double corr = (dist - restLength) / dist * 0.5 * stiffness;
        a.pos.add(dx * corr, dy * corr, dz * corr);
        b.pos.add(-dx * corr, -dy * corr, -dz * corr);
    }
}
