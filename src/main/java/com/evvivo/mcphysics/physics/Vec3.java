/*
 * Holds three public double coordinates that callers change in place. add, set, subtract, scale
 * and normalize overwrite this vector and return it for chaining, while copy and cross build new
 * instances, so a caller that still needs the old value must copy it first.
 */
package com.evvivo.mcphysics.physics;

/**
 * A mutable double vector. The methods that callers chain change this vector and return it.
 */
public final class Vec3 {
    public double x;
    public double y;
    public double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public Vec3 set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vec3 set(Vec3 other) {
        return set(other.x, other.y, other.z);
    }

    public double distanceTo(Vec3 other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Vec3 copy() {
        return new Vec3(x, y, z);
    }

    public Vec3 subtract(Vec3 other) {
        return add(-other.x, -other.y, -other.z);
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vec3 normalize() {
        // For a zero-length vector this divides by zero, so the components become infinite or NaN
        // rather than throwing.
        return scale(1.0 / length());
    }

    public Vec3 scale(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public static Vec3 cross(Vec3 a, Vec3 b) {
        // Right-handed cross product: (1,0,0) with (0,1,0) gives (0, 0, 1·1 − 0·0) = (0,0,1).
        return new Vec3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }
}
