// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

/** Stand-in for Minecraft's Particle: position, velocity, age and colour, falling by its gravity. */
public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3858;
    protected double field_3838;
    protected double field_3856;
    protected double field_3874;
    protected double field_3854;
    protected double field_3871;
    protected double field_3852;
    protected double field_3869;
    protected double field_3850;
    protected int field_3866;
    protected int field_3847;
    protected float field_3844;
    protected final class_5819 field_3840;
    protected float field_3861 = 1.0f;
    protected float field_3842 = 1.0f;
    protected float field_3859 = 1.0f;
    protected float field_3841 = 1.0f;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3851 = world;
        // The game gives each particle an unseeded random; this one seeds it from the world's
        // random.
        this.field_3840 = new class_5819(world.method_8409().nextLong());
        this.field_3858 = this.field_3874 = x;
        this.field_3838 = this.field_3854 = y;
        this.field_3856 = this.field_3871 = z;
        this.field_3847 = (int) (4.0f / (field_3840.method_43057() * 0.9f + 0.1f));
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        // Unlike the game's particle, this one moves straight through blocks, with no collision
        // and no extra slowing on the ground.
        field_3874 += field_3852;
        field_3854 += field_3869;
        field_3871 += field_3850;
        field_3852 *= 0.98;
        field_3869 *= 0.98;
        field_3850 *= 0.98;
    }

    public void method_3085() {
        dead = true;
    }

    public boolean method_3086() {
        return !dead;
    }

    public int method_3068(float tickDelta) {
        return class_761.method_23794(field_3851, class_2338.method_49637(field_3874, field_3854, field_3871));
    }

    public abstract void method_3074(class_4588 consumer, class_4184 camera, float tickDelta);

    public abstract class_3999 method_18122();
}
