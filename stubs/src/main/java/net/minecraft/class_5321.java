// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's RegistryKey: names a registry, here the one whose entries are T. */
public record class_5321<T>(class_2960 id) {
}
