package net.minecraft;

/** Stand-in for Minecraft's SimpleParticleType. */
public record class_2400(String name) {
}
