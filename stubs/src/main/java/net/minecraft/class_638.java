// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

/** Stand-in for Minecraft's ClientWorld. */
public class class_638 extends class_1937 {
    public class_638(Long2ObjectMap<class_2680> blocks, long seed) {
        super(true, blocks, seed);
    }
}
