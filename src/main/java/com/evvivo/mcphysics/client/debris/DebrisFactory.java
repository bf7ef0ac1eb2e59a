/*
 * Spawns a random number of small cube fragments for a broken block, textured with the block's
 * sprite and tinted by its color, and hands each one to the given manager. A static FIFO deque
 * records the spawned fragments so their number can be held to the configured cap. Finished
 * fragments are swept from the front, and the oldest surplus is removed.
 */
package com.evvivo.mcphysics.client.debris;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.config.PhysicsConfig;

import java.util.ArrayDeque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_702;

/**
 * Creates debris fragments when a block breaks. Also enforces the
 * live-fragment cap by evicting the oldest fragments (FIFO) when it's
 * exceeded.
 */
@Environment(EnvType.CLIENT)
public final class DebrisFactory {

    /**
     * Fragments in spawn order, oldest first, shared by every spawn call. Finished entries are
     * pruned only from the front.
     */
    private static final ArrayDeque<DebrisParticle> LIVE = new ArrayDeque<>();

    private DebrisFactory() {}

    public static void spawnBlockDebris(class_702 manager, class_638 world, class_2338 pos, class_2680 state) {
        PhysicsConfig.Debris cfg = McPhysics.CONFIG.debris;
        class_310 client = class_310.method_1551();
        class_1058 sprite = client.method_1541().method_3351().method_3339(state);

        float r = 0.6f;
        float g = 0.6f;
        float b = 0.6f;
        // Every block but grass is tinted by its block color. Example: 0x80FF00 gives r≈0.30,
        // g=0.60, b=0. Grass keeps the plain 0.6 grey.
        if (!state.method_27852(class_2246.field_10219)) {
            int color = client.method_1505().method_1697(state, world, pos, 0);
            r *= ((color >> 16) & 0xFF) / 255.0f;
            g *= ((color >> 8) & 0xFF) / 255.0f;
            b *= (color & 0xFF) / 255.0f;
        }

        class_5819 random = world.method_8409();
        // The random offset's bound is max - min + 1, so min 3 and max 6 give a bound of 4.
        // Math.max keeps the bound positive when max is below min.
        int count = cfg.minFragmentsPerBlock
                + random.method_43048(Math.max(1, cfg.maxFragmentsPerBlock - cfg.minFragmentsPerBlock + 1));

        for (int i = 0; i < count; i++) {
            double u = random.method_43058();
            double v = random.method_43058();
            double w = random.method_43058();
            // The spawn offset and the velocity share u, v and w, so a fragment placed near one
            // side of the block flies toward that side: u = 0.9 gives 0.1 outward before the
            // jitter. The vertical speed is v * 0.15 + 0.05, so v = 0.5 gives 0.125 upward.
            class_243 velocity = new class_243(
                    (u - 0.5) * 0.25 + (random.method_43058() - 0.5) * 0.05,
                    v * 0.15 + 0.05,
                    (w - 0.5) * 0.25 + (random.method_43058() - 0.5) * 0.05
            );
            DebrisParticle particle = new DebrisParticle(world,
                    pos.method_10263() + u, pos.method_10264() + v, pos.method_10260() + w,
                    velocity, sprite, r, g, b);
            manager.method_3058(particle);
            // Tracking runs after adding, so the cap counts the new fragment too.
            track(particle, cfg.maxLiveDebris);
        }
    }

    /**
     * The front is popped only while the head fails method_3086, so finished entries behind a live
     * head still count toward the cap. The new particle is then appended, and while the size
     * exceeds the cap the oldest entry is removed through method_3085. With a cap of 2 and three
     * live entries, the first is removed. A cap of 0 removes everything, including the new
     * particle.
     */
    private static void track(DebrisParticle particle, int cap) {
        while (!LIVE.isEmpty() && !LIVE.peekFirst().method_3086()) {
            LIVE.pollFirst();
        }
        LIVE.addLast(particle);
        while (LIVE.size() > cap) {
            LIVE.pollFirst().method_3085();
        }
    }
}
