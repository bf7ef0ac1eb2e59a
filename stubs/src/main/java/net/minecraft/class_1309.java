// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's LivingEntity: a mob that can be killed and then dies over 20 ticks. */
public class class_1309 extends class_1297 {
    public int field_6213;
    public float field_6283;
    private final String type;
    private final boolean baby;
    private boolean dead;
    private class_1282 recentDamageSource;

    public class_1309(class_1937 world, String type, double x, double y, double z, boolean baby) {
        super(world, x, y, z);
        this.type = type;
        this.baby = baby;
    }

    public boolean method_6109() {
        return baby;
    }

    public class_1282 method_6081() {
        return recentDamageSource;
    }

    @Override
    public String method_5864() {
        return type;
    }

    /** Takes deadly damage from the source. */
    public void kill(class_1282 source) {
        dead = true;
        recentDamageSource = source;
    }

    @Override
    public void method_5773() {
        if (dead) {
            method_6108();
        }
    }

    /** Each tick once dead: counts deathTime up and removes the entity at 20. */
    public void method_6108() {
        if (++field_6213 >= 20) {
            removed = true;
        }
    }
}
