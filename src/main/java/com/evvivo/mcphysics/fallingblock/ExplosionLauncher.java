package com.evvivo.mcphysics.fallingblock;

import com.evvivo.mcphysics.config.PhysicsConfig;

import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1540;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

/**
 * Launches blocks destroyed by an explosion outward as falling block entities.
 */
public final class ExplosionLauncher {

    private ExplosionLauncher() {
    }

    /**
     * Converts a share of {@code affected} into launched falling blocks and removes those
     * positions from the list, up to {@code maxLaunchedPerExplosion} per explosion.
     */
    public static void launch(class_3218 world, class_243 center, List<class_2338> affected, PhysicsConfig.Explosions cfg) {
        // An empty list returns before the random source is fetched.
        if (affected.isEmpty()) return;
        class_5819 random = world.method_8409();
        int launched = 0;
        Iterator<class_2338> it = affected.iterator();
        // The loop stops after maxLaunchedPerExplosion launches. Positions not reached stay in the
        // list.
        while (it.hasNext() && launched < cfg.maxLaunchedPerExplosion) {
            class_2338 pos = it.next();
            // With launchChance 0.3, about 30% of positions pass this roll. Skipped positions stay
            // in the list.
            if (random.method_43058() > cfg.launchChance) continue;
            class_2680 state = world.method_8320(pos);
            // Skip air and blocks that carry a block entity.
            if (state.method_26215() || state.method_31709()) continue;

            class_1540 entity = class_1540.method_40005(world, pos, state);
            double dx = pos.method_10263() + 0.5 - center.field_1352;
            double dy = pos.method_10264() + 0.5 - center.field_1351;
            double dz = pos.method_10260() + 0.5 - center.field_1350;
            // The 0.5 floor keeps a block at the centre from dividing by zero.
            double dist = Math.max(Math.sqrt(dx * dx + dy * dy + dz * dz), 0.5);
            // Blast-wave style falloff: flung harder near the crater, with a little randomness
            // so the spray does not look like one rigid shell.
            double strength = cfg.velocityScale * (0.75 + random.method_43058() * 0.5) / Math.sqrt(dist);
            // Only an upward direction adds to the lift. Blocks below the centre still get the
            // base upward kick of 0.25 to 0.45.
            double vy = Math.max(dy / dist, 0.0) * strength + 0.25 + random.method_43058() * 0.2;
            entity.method_18800(dx / dist * strength, vy, dz / dist * strength);

            // Launched positions are taken out of the caller's list, as the method contract
            // states.
            it.remove();
            launched++;
        }
    }
}
