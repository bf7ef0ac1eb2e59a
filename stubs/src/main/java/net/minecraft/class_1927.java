// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Explosion: its affected blocks are the non-air ones whose centres lie
 * within {@code power} blocks of the centre; affectWorld breaks what stays in that list.
 */
public class class_1927 {
    private final class_1937 field_9187;
    private final class_243 center;
    private final class_4179 destructionType;
    private final List<class_2338> affectedBlocks = new ArrayList<>();

    public class_1927(class_1937 world, double x, double y, double z, float power, class_4179 destructionType) {
        this.field_9187 = world;
        this.center = new class_243(x, y, z);
        this.destructionType = destructionType;
        int r = (int) Math.ceil(power);
        for (int bx = (int) Math.floor(x) - r; bx <= (int) Math.floor(x) + r; bx++) {
            for (int by = (int) Math.floor(y) - r; by <= (int) Math.floor(y) + r; by++) {
                for (int bz = (int) Math.floor(z) - r; bz <= (int) Math.floor(z) + r; bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    double dx = bx + 0.5 - x;
                    double dy = by + 0.5 - y;
                    double dz = bz + 0.5 - z;
                    if (dx * dx + dy * dy + dz * dz <= power * power && !world.method_8320(pos).method_26215()) {
                        affectedBlocks.add(pos);
                    }
                }
            }
        }
    }

    public List<class_2338> method_8346() {
        return affectedBlocks;
    }

    public class_243 method_55109() {
        return center;
    }

    public class_4179 method_55111() {
        return destructionType;
    }

    /** Breaks every block still in the list; a TRIGGER_BLOCK explosion only triggers blocks, and none here react. */
    public void method_8350(boolean particles) {
        if (destructionType == class_4179.field_40878) {
            return;
        }
        for (class_2338 pos : affectedBlocks) {
            field_9187.method_8501(pos, class_2246.AIR.method_9564());
        }
    }

    /** Stand-in for Explosion.DestructionType. */
    public enum class_4179 {
        DESTROY,
        field_40878
    }
}
