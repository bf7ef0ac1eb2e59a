// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's Blocks: the few blocks the stand-in game places. */
public final class class_2246 {
    private static final Map<String, class_2248> BY_NAME = new LinkedHashMap<>();

    public static final class_2248 AIR = add("air", false, false, false, false, class_2464.field_11455, -1);
    public static final class_2248 STONE = add("stone", true, true, false, false, class_2464.MODEL, -1);
    public static final class_2248 DIRT = add("dirt", true, true, false, false, class_2464.MODEL, -1);
    /**
     * Minecraft tints grass by biome; this colour is fixed.
     */
    public static final class_2248 field_10219 = add("grass_block", true, true, false, false, class_2464.MODEL, 0x91BD59);
    public static final class_2248 COBBLESTONE = add("cobblestone", true, true, false, false, class_2464.MODEL, -1);
    public static final class_2248 OAK_LEAVES = add("oak_leaves", true, true, false, false, class_2464.MODEL, 0x48B518);
    /**
     * Water gets MODEL here, unlike Minecraft, whose fluid block renders as INVISIBLE and whose
     * fluid is drawn separately.
     */
    public static final class_2248 WATER = add("water", false, false, false, true, class_2464.MODEL, 0x3F76E4);
    /**
     * Minecraft's chest renders as ENTITYBLOCK_ANIMATED, not MODEL.
     */
    public static final class_2248 CHEST = add("chest", true, false, true, false, class_2464.MODEL, -1);
    public static final class_2248 BARRIER = add("barrier", true, true, false, false, class_2464.field_11455, -1);

    private class_2246() {
    }

    private static class_2248 add(String name, boolean collides, boolean sturdy, boolean blockEntity, boolean water, class_2464 renderType, int color) {
        class_2248 block = new class_2248(name, BY_NAME.size(), collides, sturdy, blockEntity, water, renderType, color);
        BY_NAME.put(name, block);
        return block;
    }

    /** The block of that name, with or without "minecraft:"; null for an unknown one. */
    public static class_2248 byName(String name) {
        return BY_NAME.get(name.startsWith("minecraft:") ? name.substring(10) : name);
    }
}
