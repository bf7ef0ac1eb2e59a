// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's FallingBlockEntity: falls, and sets its block where it lands. */
public class class_1540 extends class_1297 {
    private final class_2680 state;

    private class_1540(class_1937 world, double x, double y, double z, class_2680 state) {
        super(world, x, y, z);
        this.state = state;
    }

    /** Replaces the block with its fluid's block and adds a falling entity of it to the world. */
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, state);
        world.method_8501(pos, (state.method_26227().method_15769() ? class_2246.AIR : class_2246.WATER).method_9564());
        world.addEntity(entity);
        return entity;
    }

    public class_2680 method_6962() {
        return state;
    }

    @Override
    public String method_5864() {
        return "falling_block";
    }

    @Override
    public void method_5773() {
        velocityY -= 0.04;
        move();
        velocityX *= 0.98;
        velocityY *= 0.98;
        velocityZ *= 0.98;
        if (onGround) {
            class_2338 pos = class_2338.method_49637(x, y, z);
            class_2680 there = world.method_8320(pos);
            if (there.method_26215() || !there.method_26227().method_15769()) {
                world.method_8501(pos, state);
            }
            removed = true;
        } else if (y < world.method_31607() - 64) {
            removed = true;
        }
    }
}
