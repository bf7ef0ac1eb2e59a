// Stand-in for Minecraft 1.21.1 (stubs/, see README): not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ParticleManager: holds the client's particles, ticks them and drops dead ones. */
public class class_702 {
    protected class_638 field_3834;
    public final List<class_703> particles = new ArrayList<>();

    public class_702(class_638 world) {
        this.field_3834 = world;
    }

    public void method_3058(class_703 particle) {
        particles.add(particle);
    }

    /** The breaking block's dust: a 4x4x4 grid of small particles in its colour, thrown outward. */
    public void method_3046(class_2338 pos, class_2680 state) {
        if (state.method_26215()) {
            return;
        }
        // Unlike the game, which sizes the grid from each box of the block's outline shape, this
        // stub always throws a full cube's 4x4x4.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                for (int k = 0; k < 4; k++) {
                    double dx = (i + 0.5) / 4.0;
                    double dy = (j + 0.5) / 4.0;
                    double dz = (k + 0.5) / 4.0;
                    method_3058(new BlockDust(field_3834, pos.method_10263() + dx, pos.method_10264() + dy, pos.method_10260() + dz,
                            dx - 0.5, dy - 0.5, dz - 0.5));
                }
            }
        }
    }

    public void tick() {
        for (class_703 particle : new ArrayList<>(particles)) {
            particle.method_3070();
        }
        particles.removeIf(p -> !p.method_3086());
    }

    /** Vanilla block dust: a small square that faces the camera. */
    public static class BlockDust extends class_703 {
        BlockDust(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            super(world, x, y, z);
            // The game adds random jitter and an upward push to a new particle's velocity; here it
            // is just a tenth of the offset.
            this.field_3852 = velocityX * 0.1;
            this.field_3869 = velocityY * 0.1;
            this.field_3850 = velocityZ * 0.1;
            this.field_3844 = 1.0f;
        }

        @Override
        public void method_3074(class_4588 consumer, class_4184 camera, float tickDelta) {
            class_243 cam = camera.method_19326();
            float x = (float) (class_3532.method_16436(tickDelta, field_3858, field_3874) - cam.field_1352);
            float y = (float) (class_3532.method_16436(tickDelta, field_3838, field_3854) - cam.field_1351);
            float z = (float) (class_3532.method_16436(tickDelta, field_3856, field_3871) - cam.field_1350);
            float s = 0.05f;
            float[][] corners = {{-s, -s}, {s, -s}, {s, s}, {-s, s}};
            for (float[] c : corners) {
                consumer.method_22912(x + c[0], y + c[1], z).method_22913(0, 0).method_22915(0.6f, 0.6f, 0.6f, 1.0f).method_60803(method_3068(tickDelta));
            }
        }

        @Override
        public class_3999 method_18122() {
            return class_3999.field_17827;
        }
    }
}
