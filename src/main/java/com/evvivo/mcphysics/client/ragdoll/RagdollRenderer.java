/*
 * Runs after entities are drawn, through the hook that RagdollManager.init registers. For each
 * active ragdoll it works out a fade and draws every limb as a box spanning the limb's two point
 * masses. Those ends are placed between prevPos and pos by the frame's tickDelta. The box's
 * orientation comes from each limb's sideHint, which renderLimb rewrites every frame, so drawing
 * also changes limb state. Every face is sent twice, once per winding.
 */
package com.evvivo.mcphysics.client.ragdoll;

import com.evvivo.mcphysics.physics.PointMass;
import com.evvivo.mcphysics.physics.Vec3;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_761;

import org.joml.Matrix4f;

/** Draws active ragdolls as interpolated, textured segment boxes. */
@Environment(EnvType.CLIENT)
public final class RagdollRenderer {
    private RagdollRenderer() {
    }

    public static void render(WorldRenderContext context) {
        List<Ragdoll> ragdolls = RagdollManager.active();
        if (ragdolls.isEmpty()) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        class_4597 consumers = context.consumers();
        if (matrices == null || consumers == null) {
            return;
        }

        // The fraction of the current tick, used both for limb interpolation and for the fade.
        float tickDelta = context.tickCounter().method_60637(false);
        class_243 cam = context.camera().method_19326();

        matrices.method_22903();
        matrices.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);

        class_4587.class_4665 entry = matrices.method_23760();
        for (Ragdoll ragdoll : ragdolls) {
            // Opaque until the last 20 ticks, then fading linearly; maxAge 100, age 90 and
            // tickDelta 0.5 give 9.5/20 = 0.475, while 30 ticks left gives 1.5, limited to 1.
            float alpha = class_3532.method_15363(
                    (ragdoll.maxAge - ragdoll.age - tickDelta) / 20.0f, 0.0f, 1.0f);
            // The buffer is fetched per ragdoll because each has its own texture.
            class_4588 vc = consumers.getBuffer(class_1921.method_23580(ragdoll.texture));
            for (Ragdoll.Limb limb : ragdoll.limbs) {
                renderLimb(context, entry, vc, limb, tickDelta, alpha);
            }
        }

        matrices.method_22909();
    }

    private static void renderLimb(WorldRenderContext context, class_4587.class_4665 entry, class_4588 vc,
                                   Ragdoll.Limb limb, float tickDelta, float alpha) {
        Vec3 a = lerp(limb.a, tickDelta);
        Vec3 b = lerp(limb.b, tickDelta);

        Vec3 axis = b.copy().subtract(a);
        // A near-zero segment has no direction to build the box around, so the limb is skipped for
        // this frame.
        if (axis.length() < 1.0e-5) {
            return;
        }
        axis.normalize();

        // Build an orthonormal frame around the axis from the persistent side hint,
        // re-projected each frame so it stays perpendicular as the segment tumbles.
        Vec3 side = limb.sideHint.copy();
        // Subtracts the hint's component along the axis; hint (0,1,0) and axis (0,0.6,0.8) give d
        // 0.6 and side (0,0.64,-0.48), which normalizes to (0,0.8,-0.6).
        double d = side.x * axis.x + side.y * axis.y + side.z * axis.z;
        side.add(-axis.x * d, -axis.y * d, -axis.z * d);
        // The hint was almost parallel to the axis, so a helper is used instead; it is chosen to
        // be far from the axis so the cross product is not tiny.
        if (side.length() < 1.0e-3) {
            Vec3 helper = Math.abs(axis.y) > 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
            side = Vec3.cross(axis, helper);
        }
        side.normalize();
        // Stored back so the next frame starts from this frame's side, keeping the box from
        // jumping as the segment turns.
        limb.sideHint.set(side);

        Vec3 s1 = side.copy().scale(limb.halfWidth);
        // Perpendicular to both axis and side, so the cross-section is a square of side 2 ×
        // halfWidth.
        Vec3 s2 = Vec3.cross(axis, side).normalize().scale(limb.halfWidth);

        // Corners indexed as [endIndex * 4 + (s1,s2 combination)].
        Vec3[] c = new Vec3[8];
        c[0] = corner(a, s1, s2, -1, -1);
        c[1] = corner(a, s1, s2, +1, -1);
        c[2] = corner(a, s1, s2, +1, +1);
        c[3] = corner(a, s1, s2, -1, +1);
        c[4] = corner(b, s1, s2, -1, -1);
        c[5] = corner(b, s1, s2, +1, -1);
        c[6] = corner(b, s1, s2, +1, +1);
        c[7] = corner(b, s1, s2, -1, +1);

        // Light is sampled at the block that holds the segment's midpoint.
        int light = class_761.method_23794(context.world(), class_2338.method_49637(
                (a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2));

        // Four sides along the axis, then the cap at each end.
        quad(entry, vc, c[1], c[5], c[6], c[2], limb.faceUv[0], light, alpha);
        quad(entry, vc, c[2], c[6], c[7], c[3], limb.faceUv[1], light, alpha);
        quad(entry, vc, c[3], c[7], c[4], c[0], limb.faceUv[2], light, alpha);
        quad(entry, vc, c[0], c[4], c[5], c[1], limb.faceUv[3], light, alpha);
        // Cap at end a uses corners 0 to 3, and the cap at end b uses 4 to 7; faceUv must list the
        // six faces in this order.
        quad(entry, vc, c[0], c[1], c[2], c[3], limb.faceUv[4], light, alpha);
        quad(entry, vc, c[4], c[5], c[6], c[7], limb.faceUv[5], light, alpha);
    }

    /**
     * Offsets center by plus or minus s1 and plus or minus s2, picked by the signs f1 and f2.
     */
    private static Vec3 corner(Vec3 center, Vec3 s1, Vec3 s2, int f1, int f2) {
        return new Vec3(
                center.x + s1.x * f1 + s2.x * f2,
                center.y + s1.y * f1 + s2.y * f2,
                center.z + s1.z * f1 + s2.z * f2);
    }

    /** Emits one quad with both windings, so it is visible from either side. */
    private static void quad(class_4587.class_4665 entry, class_4588 vc,
                             Vec3 c0, Vec3 c1, Vec3 c2, Vec3 c3, float[] uv, int light, float alpha) {
        // uv is read as u0, v0, u1, v1; corners c0 to c3 get (u0,v0), (u1,v0), (u1,v1), (u0,v1).
        emit(entry, vc, c0, uv[0], uv[1], light, alpha);
        emit(entry, vc, c1, uv[2], uv[1], light, alpha);
        emit(entry, vc, c2, uv[2], uv[3], light, alpha);
        emit(entry, vc, c3, uv[0], uv[3], light, alpha);
        // reversed for the back face
        emit(entry, vc, c3, uv[0], uv[3], light, alpha);
        emit(entry, vc, c2, uv[2], uv[3], light, alpha);
        emit(entry, vc, c1, uv[2], uv[1], light, alpha);
        emit(entry, vc, c0, uv[0], uv[1], light, alpha);
    }

    private static void emit(class_4587.class_4665 entry, class_4588 vc, Vec3 pos,
                             float u, float v, int light, float alpha) {
        // The colour is white with only alpha varying, and every face gets the same last-call
        // arguments (0, 1, 0).
        Matrix4f matrix = entry.method_23761();
        vc.method_22918(matrix, (float) pos.x, (float) pos.y, (float) pos.z)
                .method_22915(1.0f, 1.0f, 1.0f, alpha)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, 0.0f, 1.0f, 0.0f);
    }

    /**
     * delta 0 gives prevPos and 1 gives pos, so motion is smooth between physics ticks.
     */
    private static Vec3 lerp(PointMass p, float delta) {
        return new Vec3(
                class_3532.method_16436(delta, p.prevPos.x, p.pos.x),
                class_3532.method_16436(delta, p.prevPos.y, p.pos.y),
                class_3532.method_16436(delta, p.prevPos.z, p.pos.z));
    }
}
