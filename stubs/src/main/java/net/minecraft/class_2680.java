// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's BlockState: the one state of its block. */
public class class_2680 {
    private static final class_265 FULL = new class_265(true);
    private static final class_265 EMPTY = new class_265(false);
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    public boolean method_31709() {
        return block.blockEntity;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return tag.contains(block.id);
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /** Whether this block's face toward {@code direction} is a full solid square. */
    public boolean method_26206(class_1937 world, class_2338 pos, class_2350 direction) {
        return block.sturdy;
    }

    public class_2464 method_26217() {
        return block.renderType;
    }

    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return block.collides ? FULL : EMPTY;
    }

    public class_3610 method_26227() {
        return new class_3610(block.water);
    }

    @Override
    public String toString() {
        return block.id.path();
    }
}
