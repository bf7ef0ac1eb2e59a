// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's DamageSource: who dealt it, if anyone. */
public record class_1282(class_1297 attacker) {
    public class_1297 method_5529() {
        return attacker;
    }
}
