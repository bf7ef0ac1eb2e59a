// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's ItemStack: an item by name and a count. */
public record class_1799(String item, int count) {
    public boolean method_7960() {
        return count <= 0 || item.equals("air");
    }
}
