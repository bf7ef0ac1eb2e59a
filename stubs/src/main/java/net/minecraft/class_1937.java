// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Minecraft's World: blocks (held in a map that the server and client worlds of one
 * game share), entities, game time and a seeded random. Build height is -64 to 319.
 */
public abstract class class_1937 {
    public final boolean field_9236;
    private final Long2ObjectMap<class_2680> blocks;
    private final class_5819 random;
    private long time;
    public final List<class_1297> entities = new ArrayList<>();
    /** How many particles of each type were added to this world. */
    public final Map<String, Integer> addedParticles = new TreeMap<>();

    protected class_1937(boolean isClient, Long2ObjectMap<class_2680> blocks, long seed) {
        this.field_9236 = isClient;
        this.blocks = blocks;
        this.random = new class_5819(seed);
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : class_2246.AIR.method_9564();
    }

    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    /** Sets the block; when the state differs, calls {@link #method_19282} with the old and new state. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (method_31606(pos)) {
            return false;
        }
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        if (state.method_26215()) {
            blocks.remove(pos.method_10063());
        } else {
            blocks.put(pos.method_10063(), state);
        }
        method_19282(pos, old, state);
        return true;
    }

    /** Called after a block changed state. */
    public void method_19282(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }

    public class_5819 method_8409() {
        return random;
    }

    public long method_8510() {
        return time;
    }

    public void method_8406(class_2400 type, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        addedParticles.merge(type.name(), 1, Integer::sum);
    }

    public boolean method_31606(class_2338 pos) {
        return pos.method_10264() < method_31607() || pos.method_10264() >= 320;
    }

    public int method_31607() {
        return -64;
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    /** One tick of this world: its entities tick, removed ones leave, and time moves on. */
    public void tick() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            entity.method_5773();
        }
        entities.removeIf(e -> e.removed);
        time++;
    }
}
