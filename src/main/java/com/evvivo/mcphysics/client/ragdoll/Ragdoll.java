package com.evvivo.mcphysics.client.ragdoll;

import com.evvivo.mcphysics.physics.PointMass;
import com.evvivo.mcphysics.physics.Vec3;
import com.evvivo.mcphysics.physics.VerletSystem;
import com.evvivo.mcphysics.physics.WorldCollider;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/** Data + Verlet system for one dead entity. Each limb carries its texture UVs captured at death. */
@Environment(EnvType.CLIENT)
public class Ragdoll {

    /**
     * One physical part: two point masses plus per-face UV rects (minU, minV, maxU, maxV) captured
     * from the model parts.
     */
    @Environment(EnvType.CLIENT)
    public static class Limb {
        public final PointMass a, b;
        public final float halfWidth;
        public final float[][] faceUv;
        public final Vec3 sideHint = new Vec3(0, 0, 1);

        public Limb(PointMass a, PointMass b, float halfWidth, float[][] faceUv) {
            this.a = a;
            this.b = b;
            this.halfWidth = halfWidth;
            this.faceUv = faceUv;
        }
    }

    public final int entityId;
    public final class_2960 texture;
    public final List<Limb> limbs = new ArrayList<>();
    public final VerletSystem system;
    public final int maxAge;
    public int age;

    public Ragdoll(int entityId, class_2960 texture, int maxAge) {
        this.entityId = entityId;
        this.texture = texture;
        // All ragdolls share these system parameters; points, limbs and constraints are added
        // afterward by LimbExtractor.
        this.system = new VerletSystem(0.06, 0.98);
        this.maxAge = maxAge;
    }

    public void tick(WorldCollider collider) {
        // Age increments before stepping; isExpired turns true once maxAge ticks have run, and
        // immediately when maxAge is 0 or less.
        this.age++;
        this.system.step(collider);
    }

    public boolean isExpired() {
        return this.age >= this.maxAge;
    }
}
