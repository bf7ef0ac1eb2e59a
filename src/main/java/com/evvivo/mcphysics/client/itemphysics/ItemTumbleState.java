package com.evvivo.mcphysics.client.itemphysics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1542;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * Per-dropped-item tumble state, exposed through {@link TumbleAccess}.
 * Accumulates roll from actual motion and settles back when the item stops,
 * using the renderer's own model 3D-ness: flat items settle to the upright
 * plane and 3D models settle to the nearest quarter turn.
 */
@Environment(EnvType.CLIENT)
public class ItemTumbleState {
    public float tumble;
    public float prevTumble;
    public float yaw;
    public float prevYaw;
    public float settle;
    public float prevSettle;

    private Boolean is3d;

    public void update(class_1542 item) {
        prevTumble = tumble;
        prevYaw = yaw;
        prevSettle = settle;

        class_243 velocity = item.method_18798();
        // At rest means on ground with speed under 0.01 (the squared test uses 1e-4).
        boolean atRest = item.method_24828() && velocity.method_37268() < 1.0E-4;

        if (atRest) {
            // Settle ramps by 0.25 per tick, reaching 0 or 1 within 4 ticks.
            settle = Math.min(1.0f, settle + 0.25f);
            float target = nearestRestAngle(tumble, is3d(item));
            // Closes half the gap to the rest angle each tick.
            tumble += (target - tumble) * 0.5f;
        } else {
            settle = Math.max(0.0f, settle - 0.25f);
            // Heading from horizontal velocity so blocks roll the way they move.
            double horizontal = velocity.method_37267();
            // Small horizontal speeds keep the previous heading rather than taking one from a
            // near-zero vector.
            if (horizontal > 0.02) {
                yaw = (float) class_3532.method_15349(velocity.field_1352, velocity.field_1350);
            }
            // Roll grows by twice the speed, capped at 0.6 rad per tick. Example: speed 0.2 adds
            // 0.4. Tumble is never wrapped.
            tumble += Math.min(0.6f, (float) (velocity.method_1033() * 2.0));
        }
    }

    /**
     * Nearest rest angle to the current roll. 3D blocks rest on quarter
     * turns (any face up works); flat items only have front/back, so they
     * snap to the upright plane (π/2 plus multiples of π).
     */
    private static float nearestRestAngle(float angle, boolean block3d) {
        // Example: a flat item at 4.0 rad snaps to 3π/2 ≈ 4.712, and a 3D block at 1.0 rad snaps
        // to π/2.
        float step = block3d ? (float) (Math.PI / 2.0) : (float) Math.PI;
        float offset = block3d ? 0.0f : (float) (Math.PI / 2.0);
        return Math.round((angle - offset) / step) * step + offset;
    }

    public boolean is3d(class_1542 item) {
        // Null means not yet looked up. The model is resolved once per item and cached.
        if (is3d == null) {
            is3d = class_310.method_1551().method_1480()
                    .method_4019(item.method_6983(), item.method_37908(), null, item.method_5628())
                    .method_4712();
        }
        return is3d;
    }

    /**
     * tickDelta runs 0..1 between the previous and current tick values.
     */
    public float lerpTumble(float tickDelta) {
        return class_3532.method_16439(tickDelta, prevTumble, tumble);
    }

    public float lerpYaw(float tickDelta) {
        return class_3532.method_16439(tickDelta, prevYaw, yaw);
    }

    public float lerpSettle(float tickDelta) {
        return class_3532.method_16439(tickDelta, prevSettle, settle);
    }
}
