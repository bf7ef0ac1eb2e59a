// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

/** Stand-in for Minecraft's ServerWorld. */
public class class_3218 extends class_1937 {
    private final class_3215 chunkManager = new class_3215();

    public class_3218(Long2ObjectMap<class_2680> blocks, long seed) {
        super(false, blocks, seed);
    }

    /** The server's own bookkeeping of changed blocks has nothing to track in the stand-in. */
    @Override
    public void method_19282(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }

    public class_3215 method_14178() {
        return chunkManager;
    }
}
