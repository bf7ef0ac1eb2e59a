// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's ItemEntity: a dropped stack under gravity and ground friction. */
public class class_1542 extends class_1297 {
    private final class_1799 stack;
    public int age;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    @Override
    public String method_5864() {
        return "item";
    }

    @Override
    public void method_5773() {
        age++;
        velocityY -= 0.04;
        move();
        double friction = onGround ? 0.6 * 0.98 : 0.98;
        velocityX *= friction;
        velocityY *= 0.98;
        velocityZ *= friction;
    }
}
