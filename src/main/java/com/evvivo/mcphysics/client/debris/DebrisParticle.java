/*
 * Client particle drawn as a small textured cube that spins about a random axis, falls, and
 * bounces off blocks with non-empty collision shapes. It shrinks away over its last ten ticks. The
 * constructor fixes the size, tint, spin and a half-size texture window. Each tick moves it one
 * axis at a time against solidAt, and rendering interpolates position and angle between ticks,
 * then emits both windings of every cube face.
 */
package com.evvivo.mcphysics.client.debris;

import com.evvivo.mcphysics.McPhysics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A spinning mini-cube fragment of a broken block. No world mutation on
 * landing; collides with any block whose collision shape is non-empty.
 */
@Environment(EnvType.CLIENT)
public class DebrisParticle extends class_703 {
    // Corner indices of the six cube faces.
    private static final int[][] FACES = {
            {0, 1, 3, 2}, {6, 7, 5, 4}, {0, 4, 5, 1},
            {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3},
    };

    /**
     * Half-extent of the rendered cube; render scales it by the fade alpha.
     */
    private final float size;
    /**
     * Unit axis after construction; render rotates every corner about it.
     */
    private final Vector3f rotAxis;
    private float angle;
    /**
     * Holds the previous tick's angle so render can interpolate the spin smoothly.
     */
    private float prevAngle;
    /**
     * Radians per tick, added to angle only while airborne and halved on each grounded tick.
     */
    private float angularVelocity;

    /**
     * Sprite texture bounds of the fragment's window, fixed at construction and mapped onto each
     * face's four corners.
     */
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    protected DebrisParticle(class_638 world, double x, double y, double z,
                             class_243 velocity, class_1058 sprite, float r, float g, float b) {
        super(world, x, y, z);
        this.field_3852 = velocity.field_1352;
        this.field_3869 = velocity.field_1351;
        this.field_3850 = velocity.field_1350;
        this.field_3847 = 40 + this.field_3840.method_43048(41); // ~2-4 s lifetime
        this.field_3844 = 1.0f; // gravity strength; gravity applied by hand in the tick
        this.size = 0.03f + this.field_3840.method_43057() * 0.05f; // 0.06..0.16 diameter
        this.field_3861 = r;
        this.field_3842 = g;
        this.field_3859 = b;

        // Random rotation axis, falling back to +Y if it is degenerate.
        this.rotAxis = new Vector3f(
                this.field_3840.method_43057() - 0.5f,
                this.field_3840.method_43057() - 0.5f,
                this.field_3840.method_43057() - 0.5f
        );
        // A vector this short (length below 0.01) has no reliable direction to normalize, so +Y is
        // used instead.
        if (this.rotAxis.lengthSquared() < 0.0001f) {
            this.rotAxis.set(0.0f, 1.0f, 0.0f);
        }
        this.rotAxis.normalize();
        this.angle = this.field_3840.method_43057() * (float) (Math.PI * 2.0);
        this.prevAngle = this.angle;
        // Spin between -0.6 and 0.6 rad per tick, in either direction.
        this.angularVelocity = (this.field_3840.method_43057() - 0.5f) * 1.2f;

        // Random half-size sub-window of the block sprite as the fragment face.
        float su = this.field_3840.method_43057() * 0.5f;
        float sv = this.field_3840.method_43057() * 0.5f;
        // su is at most 0.5, so su + 0.5 stays within the sprite: su = 0.2 takes the span from 0.2
        // to 0.7 across the sprite's u bounds.
        this.u0 = class_3532.method_16439(su, sprite.method_4594(), sprite.method_4577());
        this.u1 = class_3532.method_16439(su + 0.5f, sprite.method_4594(), sprite.method_4577());
        this.v0 = class_3532.method_16439(sv, sprite.method_4593(), sprite.method_4575());
        this.v1 = class_3532.method_16439(sv + 0.5f, sprite.method_4593(), sprite.method_4575());
    }

    @Override
    public void method_3070() {
        // The current position is saved before anything moves so render can interpolate from last
        // tick, even when a collision keeps a coordinate unchanged.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        this.prevAngle = this.angle;

        // Age increments after the comparison, so on the tick the age reaches field_3847 the
        // particle is removed and the physics step is skipped.
        if (this.field_3866++ >= this.field_3847) {
            method_3085();
            return;
        }

        // Gravity is 0.04 per tick scaled by the gravity strength.
        this.field_3869 -= 0.04 * this.field_3844;

        // When floatInWater is on and the check at the current block passes, a lift of 0.055
        // outweighs the 0.04 gravity and all three components are damped by 0.85.
        if (McPhysics.CONFIG.debris.floatInWater
                && !this.field_3851.method_8316(class_2338.method_49637(this.field_3874, this.field_3854, this.field_3871)).method_15769()) {
            this.field_3869 += 0.055;
            this.field_3852 *= 0.85;
            this.field_3869 *= 0.85;
            this.field_3850 *= 0.85;
        }

        // Axes resolve in the order X, Z, Y, each tested at the coordinates already updated. A
        // blocked axis reverses scaled by restitution while the other axes still move: with
        // restitution 0.5, an X speed of 0.2 becomes -0.1.
        double restitution = McPhysics.CONFIG.debris.restitution;
        double nx = this.field_3874 + this.field_3852;
        double ny = this.field_3854 + this.field_3869;
        double nz = this.field_3871 + this.field_3850;

        if (this.field_3852 != 0.0 && solidAt(nx, this.field_3854, this.field_3871)) {
            this.field_3852 = -this.field_3852 * restitution;
        } else {
            this.field_3874 = nx;
        }
        if (this.field_3850 != 0.0 && solidAt(this.field_3874, this.field_3854, nz)) {
            this.field_3850 = -this.field_3850 * restitution;
        } else {
            this.field_3871 = nz;
        }

        boolean grounded = false;
        // The zero check skips the block lookup when there is no vertical motion.
        if (this.field_3869 != 0.0 && solidAt(this.field_3874, ny, this.field_3871)) {
            if (this.field_3869 < 0.0) {
                // A downward hit slower than 0.08 counts as landing and zeroes the vertical speed;
                // a faster one bounces. For example, -0.05 lands, while -0.2 with restitution 0.5
                // rebounds at 0.1. An upward hit simply stops.
                grounded = this.field_3869 > -0.08;
                this.field_3869 = grounded ? 0.0 : -this.field_3869 * restitution;
            } else {
                this.field_3869 = 0.0;
            }
        } else {
            this.field_3854 = ny;
        }

        if (grounded) {
            // Spin and slide bleed off per tick while grounded,
            // drifting to a gentle settle.
            this.field_3852 *= 0.6;
            this.field_3850 *= 0.6;
            this.angularVelocity *= 0.5;
        } else {
            // Rotation advances only in the air, so the angle freezes once the fragment has
            // landed.
            this.angle += this.angularVelocity;
        }

        // Drag applies every tick after collisions, grounded or not, so a grounded fragment keeps
        // 0.6 * 0.98 = 0.588 of its horizontal speed per tick.
        this.field_3852 *= 0.98;
        this.field_3869 *= 0.98;
        this.field_3850 *= 0.98;
    }

    /**
     * True when the block containing the point has a non-empty collision shape. Only that block is
     * tested; the fragment's own size is ignored.
     */
    private boolean solidAt(double px, double py, double pz) {
        class_2338 p = class_2338.method_49637(px, py, pz);
        return !this.field_3851.method_8320(p).method_26220(this.field_3851, p).method_1110();
    }

    @Override
    public void method_3074(class_4588 consumer, class_4184 camera, float tickDelta) {
        class_243 cam = camera.method_19326();
        // Subtracting the camera position makes each vertex camera-relative.
        float x = (float) (class_3532.method_16436(tickDelta, this.field_3858, this.field_3874) - cam.field_1352);
        float y = (float) (class_3532.method_16436(tickDelta, this.field_3838, this.field_3854) - cam.field_1351);
        float z = (float) (class_3532.method_16436(tickDelta, this.field_3856, this.field_3871) - cam.field_1350);

        float ageF = this.field_3866 + tickDelta;
        float fadeWindow = 10.0f;
        // Alpha falls from 1 to 0 over the last ten ticks: lifetime 60 at age 55.5 gives 0.45. It
        // shrinks the cube rather than changing the vertex alpha.
        float alpha = class_3532.method_15363((this.field_3847 - ageF) / fadeWindow, 0.0f, 1.0f);
        float half = this.size * alpha;
        if (half <= 0.0f) {
            return;
        }

        Quaternionf rotation = new Quaternionf().rotationAxis(class_3532.method_16439(tickDelta, this.prevAngle, this.angle), this.rotAxis);
        int light = this.method_3068(tickDelta);

        Vector3f[] corners = new Vector3f[8];
        // The bits of i choose each axis's sign (4 for x, 2 for y, 1 for z), so corner 5, binary
        // 101, is (+, -, +), and FACES indexes corners by that scheme. Corners are rotated about
        // the cube center before being translated.
        for (int i = 0; i < 8; i++) {
            corners[i] = new Vector3f(
                    (i & 4) != 0 ? half : -half,
                    (i & 2) != 0 ? half : -half,
                    (i & 1) != 0 ? half : -half
            );
            corners[i].rotate(rotation).add(x, y, z);
        }

        // Indexed in step with face corner order, so each face's four corners take the window's
        // four corners in sequence.
        float[] us = {this.u0, this.u1, this.u1, this.u0};
        float[] vs = {this.v0, this.v0, this.v1, this.v1};

        // Each face is emitted in both windings so it is visible from either side.
        for (int[] face : FACES) {
            for (int i = 0; i < 4; i++) {
                Vector3f c = corners[face[i]];
                consumer.method_22912(c.x, c.y, c.z)
                        .method_22913(us[i], vs[i])
                        .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
                        .method_60803(light);
            }
            // Reversing the corner order flips the winding, so each fragment emits 48 vertices:
            // six faces, each four corners twice.
            for (int i = 3; i >= 0; i--) {
                Vector3f c = corners[face[i]];
                consumer.method_22912(c.x, c.y, c.z)
                        .method_22913(us[i], vs[i])
                        .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
                        .method_60803(light);
            }
        }
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17827;
    }
}
