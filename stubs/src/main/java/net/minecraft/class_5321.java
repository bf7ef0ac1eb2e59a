package net.minecraft;

/** Stand-in for Minecraft's RegistryKey: names a registry, here the one whose entries are T. */
public record class_5321<T>(class_2960 id) {
}
