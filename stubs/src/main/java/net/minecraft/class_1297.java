// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's Entity: a point at its feet that moves through the world's blocks. */
public abstract class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    protected final class_1937 world;
    protected double x;
    protected double y;
    protected double z;
    protected double velocityX;
    protected double velocityY;
    protected double velocityZ;
    protected boolean onGround;
    public boolean removed;

    protected class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_5628() {
        return id;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_18798() {
        return new class_243(velocityX, velocityY, velocityZ);
    }

    public void method_18800(double x, double y, double z) {
        velocityX = x;
        velocityY = y;
        velocityZ = z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    /** The entity type's name. */
    public abstract String method_5864();

    public void method_5773() {
    }

    /** Moves by the velocity one axis at a time; a solid block stops that axis, and lands a fall. */
    protected void move() {
        if (solidAt(x + velocityX, y, z)) {
            velocityX = 0;
        } else {
            x += velocityX;
        }
        if (solidAt(x, y, z + velocityZ)) {
            velocityZ = 0;
        } else {
            z += velocityZ;
        }
        onGround = false;
        if (solidAt(x, y + velocityY, z)) {
            if (velocityY < 0) {
                y = Math.floor(y + velocityY) + 1;
                onGround = true;
            }
            velocityY = 0;
        } else {
            y += velocityY;
        }
    }

    private boolean solidAt(double px, double py, double pz) {
        class_2338 pos = class_2338.method_49637(px, py, pz);
        return !world.method_8320(pos).method_26220(world, pos).method_1110();
    }
}
