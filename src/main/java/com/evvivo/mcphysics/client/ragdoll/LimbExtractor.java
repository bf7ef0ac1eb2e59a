package com.evvivo.mcphysics.client.ragdoll;

import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.client.mixin.AnimalModelAccessor;
import com.evvivo.mcphysics.client.mixin.CuboidAccessor;
import com.evvivo.mcphysics.client.mixin.ModelPartAccessor;
import com.evvivo.mcphysics.physics.DistanceConstraint;
import com.evvivo.mcphysics.physics.PointMass;
import com.evvivo.mcphysics.physics.VerletSystem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4592;
import net.minecraft.class_5597;
import net.minecraft.class_630;
import net.minecraft.class_897;
import net.minecraft.class_922;

/**
 * Inspects a dying entity's live model hierarchy and builds a {@link Ragdoll}: one sized limb per
 * sufficiently-large part (recursing into children), plus near/far connectors between limbs.
 */
@Environment(EnvType.CLIENT)
public final class LimbExtractor {

    /**
     * Upper bound after dedupe; when trimmed, larger parts win. This is separate from the 24-box
     * cap in collect.
     */
    private static final int MAX_LIMBS = 12;
    /**
     * Parts at depths 0 to 4 are read; anything deeper is ignored.
     */
    private static final int MAX_DEPTH = 4;

    private LimbExtractor() {}

    @Environment(EnvType.CLIENT)
    private record PartBox(float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
                           float[][] faceUv) {
        /**
         * Cubic model pixels; used only to rank parts when trimming.
         */
        float volume() {
            return (maxX - minX) * (maxY - minY) * (maxZ - minZ);
        }
    }

    /**
     * Returns null for a non-living-entity renderer, a failing texture or model lookup, an
     * unsupported model type, a failed walk, or no usable boxes.
     */
    public static Ragdoll tryCreate(class_1309 entity) {
        class_897<?> renderer = class_310.method_1551().method_1561().method_3953(entity);
        if (!(renderer instanceof class_922<?> livingRenderer)) {
            return null;
        }
        class_2960 texture;
        Object model;
        try {
            texture = livingRenderer.method_3931(entity);
            model = livingRenderer.method_4038();
        } catch (Exception e) {
            return null;
        }

        List<PartBox> boxes = new ArrayList<>();
        try {
            if (model instanceof class_5597<?> entityModel) {
                collect(entityModel.method_32008(), 0, 0, 0, 0, boxes);
            } else if (model instanceof class_4592<?> animalModel) {
                AnimalModelAccessor acc = (AnimalModelAccessor) animalModel;
                // Head parts come before body parts, so on ties dedupe keeps head boxes and
                // connectLimbs roots the chain at the first one.
                for (class_630 part : acc.mcphysics$headParts()) {
                    collect(part, 0, 0, 0, 0, boxes);
                }
                for (class_630 part : acc.mcphysics$bodyParts()) {
                    collect(part, 0, 0, 0, 0, boxes);
                }
            } else {
                return null;   // unsupported model type
            }
        } catch (Exception e) {
            McPhysics.LOGGER.warn("Ragdoll extraction failed for {}", entity.method_5864(), e);
            return null;
        }
        if (boxes.isEmpty()) {
            return null;
        }

        // Drop near-duplicates, then keep only the largest parts if there are too many.
        List<PartBox> picked = dedupe(boxes);
        // Sorting by descending volume also reorders the limbs, so the largest part becomes the
        // root that others attach to.
        if (picked.size() > MAX_LIMBS) {
            picked.sort((a, b) -> Float.compare(b.volume(), a.volume()));
            picked = picked.subList(0, MAX_LIMBS);
        }

        // Seconds to ticks at 20 per second: 3.5 s gives 70; the cast truncates.
        int maxAge = (int) (McPhysics.CONFIG.ragdolls.lifetimeSeconds * 20);
        Ragdoll ragdoll = new Ragdoll(entity.method_5628(), texture, maxAge);

        // Model space is in pixels (1/16 block); points are mapped into world space using the
        // entity's body yaw.
        double modelScale = entity.method_6109() ? 0.5 : 1.0;   // baby models are half size
        // Body yaw 0 gives 180°, i.e. π radians.
        double yawRad = Math.toRadians(180.0 - entity.field_6283);
        class_243 pos = entity.method_19538();
        for (PartBox box : picked) {
            addLimb(ragdoll, box, pos, yawRad, modelScale);
        }
        if (ragdoll.limbs.isEmpty()) {
            return null;
        }
        // Connections must exist before separations, which skip every pair already joined by a
        // constraint.
        connectLimbs(ragdoll);
        addSeparations(ragdoll);

        // Inherit the entity's velocity, plus an impulse away from the attacker.
        class_243 vel = entity.method_18798();
        double kx = 0, kz = 0, k = McPhysics.CONFIG.ragdolls.deathImpulse;
        if (k > 0 && entity.method_6081() != null && entity.method_6081().method_5529() != null) {
            class_243 dir = entity.method_19538().method_1020(entity.method_6081().method_5529().method_19538());
            // The floor of 0.01 avoids dividing by zero when the attacker stands at the same
            // position.
            double len = Math.max(dir.method_37267(), 0.01);
            kx = dir.field_1352 / len * k;
            kz = dir.field_1350 / len * k;
        }
        for (PointMass p : ragdoll.system.points) {
            // Every point gets the same velocity, so the body starts moving as a whole; with k =
            // 0.5 the lift is 0.05 + 0.15 = 0.2.
            p.setVelocity(vel.field_1352 + kx, vel.field_1351 + 0.05 + k * 0.3, vel.field_1350 + kz);
        }
        return ragdoll;
    }

    /**
     * Only translations accumulate down the tree; part rotations are not applied. Null parts and
     * hidden parts are skipped along with all their children.
     */
    private static void collect(class_630 part, float ox, float oy, float oz, int depth, List<PartBox> out) {
        if (part == null || out.size() >= 24 || !part.field_3665) {
            return;
        }
        ModelPartAccessor acc = (ModelPartAccessor) part;
        float px = ox + part.field_3657;
        float py = oy + part.field_3656;
        float pz = oz + part.field_3655;
        List<class_630.class_628> cuboids = acc.mcphysics$cuboids();
        if (!cuboids.isEmpty()) {
            // Bounds start inverted so the first cuboid sets them.
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
            for (class_630.class_628 cube : cuboids) {   // union of all cuboids in the part
                minX = Math.min(minX, cube.field_3645 + px);
                minY = Math.min(minY, cube.field_3644 + py);
                minZ = Math.min(minZ, cube.field_3643 + pz);
                maxX = Math.max(maxX, cube.field_3648 + px);
                maxY = Math.max(maxY, cube.field_3647 + py);
                maxZ = Math.max(maxZ, cube.field_3646 + pz);
            }
            // Skip parts no larger than half a model pixel along every axis.
            if (maxX - minX > 0.5f || maxY - minY > 0.5f || maxZ - minZ > 0.5f) {
                // UVs come from the first cuboid only, even when the box covers several.
                out.add(new PartBox(minX, minY, minZ, maxX, maxY, maxZ, extractFaceUv(cuboids.get(0))));
            }
        }
        if (depth < MAX_DEPTH) {
            for (class_630 child : acc.mcphysics$children().values()) {
                collect(child, px, py, pz, depth + 1, out);
            }
        }
    }

    /** Per-face UV rect (minU, minV, maxU, maxV) for the six sides of a cuboid. */
    private static float[][] extractFaceUv(class_630.class_628 cuboid) {
        float[][] uv = new float[6][];
        float[] first = null;
        for (class_630.class_593 quad : ((CuboidAccessor) cuboid).mcphysics$sides()) {
            if (quad.field_3502.length == 0) {
                continue;   // side without vertices
            }
            float minU = Float.MAX_VALUE, minV = Float.MAX_VALUE;
            float maxU = -Float.MAX_VALUE, maxV = -Float.MAX_VALUE;
            for (class_630.class_618 vertex : quad.field_3502) {
                minU = Math.min(minU, vertex.field_3604);
                minV = Math.min(minV, vertex.field_3603);
                maxU = Math.max(maxU, vertex.field_3604);
                maxV = Math.max(maxV, vertex.field_3603);
            }
            float[] rect = {minU, minV, maxU, maxV};
            if (first == null) {
                first = rect;
            }
            int slot;   // slot by face normal: -z, +x, +z, other, +y, -y
            if (quad.field_21618.y() < -0.5f) {
                slot = 5;
            } else if (quad.field_21618.y() > 0.5f) {
                slot = 4;
            } else if (quad.field_21618.z() < -0.5f) {
                slot = 0;
            } else if (quad.field_21618.x() > 0.5f) {
                slot = 1;
            } else if (quad.field_21618.z() > 0.5f) {
                slot = 2;
            } else {
                slot = 3;
            }
            uv[slot] = rect;
        }
        if (first == null) {
            first = new float[]{0, 0, 0.25f, 0.25f};   // fallback when no side has vertices
        }
        for (int i = 0; i < 6; i++) {
            if (uv[i] == null) {
                // Empty slots share the same array object as the first rect.
                uv[i] = first;
            }
        }
        return uv;
    }

    /** Greedy removal of part boxes whose centres nearly coincide with an already kept box. */
    private static List<PartBox> dedupe(List<PartBox> boxes) {
        List<PartBox> kept = new ArrayList<>();
        for (PartBox b : boxes) {
            boolean duplicate = false;
            for (PartBox k : kept) {
                if (Math.abs(b.minX + b.maxX - (k.minX + k.maxX)) < 1
                        && Math.abs(b.minY + b.maxY - (k.minY + k.maxY)) < 1
                        && Math.abs(b.minZ + b.maxZ - (k.minZ + k.maxZ)) < 1) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                kept.add(b);
            }
        }
        return kept;
    }

    /**
     * The two endpoints sit at ±0.4 of the longest extent, 0.8 of its length apart. Ties favour Y,
     * then X. For a 4×12×4 px part at scale 1: sx = sz = 0.25 blocks, half-width 0.125.
     */
    private static void addLimb(Ragdoll r, PartBox box, class_243 pos, double yawRad, double scale) {
        double sx = (box.maxX - box.minX) / 16.0 * scale;
        double sy = (box.maxY - box.minY) / 16.0 * scale;
        double sz = (box.maxZ - box.minZ) / 16.0 * scale;
        double cx = (box.minX + box.maxX) / 2;
        double cy = (box.minY + box.maxY) / 2;
        double cz = (box.minZ + box.maxZ) / 2;
        double ax = cx, ay = cy, az = cz, bx = cx, by = cy, bz = cz;
        double halfBlocks;
        if (sy >= sx && sy >= sz) {          // tall part: constraint along Y
            ay = cy - (box.maxY - box.minY) * 0.4;
            by = cy + (box.maxY - box.minY) * 0.4;
            halfBlocks = (sx + sz) / 4.0;
        } else if (sx >= sz) {               // wide part: along X
            ax = cx - (box.maxX - box.minX) * 0.4;
            bx = cx + (box.maxX - box.minX) * 0.4;
            halfBlocks = (sy + sz) / 4.0;
        } else {                             // long part (snout/beak): along Z
            az = cz - (box.maxZ - box.minZ) * 0.4;
            bz = cz + (box.maxZ - box.minZ) * 0.4;
            halfBlocks = (sy + sx) / 4.0;
        }
        // The half-width is clamped to the range 0.03 to 0.5 blocks.
        halfBlocks = Math.max(0.03, Math.min(0.5, halfBlocks));   // clamp the limb half-width

        PointMass a = toWorldPoint(r, ax, ay, az, pos, yawRad, scale);
        PointMass b = toWorldPoint(r, bx, by, bz, pos, yawRad, scale);
        // Keeps the larger of the point's existing radius and 90% of the half-width.
        a.radius = Math.max(a.radius, halfBlocks * 0.9);
        b.radius = Math.max(b.radius, halfBlocks * 0.9);
        // A strength of 1.0 holds the limb length harder than the 0.9 anchor or the 0.12 far link.
        r.system.constraints.add(new DistanceConstraint(a, b, 1.0));
        r.limbs.add(new Ragdoll.Limb(a, b, (float) halfBlocks, box.faceUv));
    }

    /** Soft repulsion between every point pair that has no constraint, so parts can't interpenetrate. */
    private static void addSeparations(Ragdoll r) {
        List<PointMass> pts = r.system.points;
        Set<Long> joined = new HashSet<>();
        for (DistanceConstraint c : r.system.constraints) {
            int ia = pts.indexOf(c.a);
            int ib = pts.indexOf(c.b);
            joined.add(pairKey(ia, ib));
        }
        for (int i = 0; i < pts.size(); i++) {
            for (int j = i + 1; j < pts.size(); j++) {
                if (!joined.contains(pairKey(i, j))) {
                    PointMass a = pts.get(i);
                    PointMass b = pts.get(j);
                    double gap = a.pos.distanceTo(b.pos);
                    // The minimum distance is capped at 95% of the current gap, so no pair starts
                    // inside its own separation; pairs below 0.02 get none.
                    double minDist = Math.min((a.radius + b.radius) * 0.7, gap * 0.95);
                    if (minDist > 0.02) {
                        r.system.separations.add(new VerletSystem.Separation(a, b, minDist));
                    }
                }
            }
        }
    }

    private static long pairKey(int i, int j) {
        // Ordering the indices makes the key symmetric; both are non-negative here, so j fills the
        // low 32 bits without sign bits.
        return i < j ? (long) i << 32 | j : (long) j << 32 | i;
    }

    /**
     * Worked example: my = 24 px gives ly = 0.001, which is raised to 0.05; my = 0 gives 1.501.
     * Points are appended in creation order.
     */
    private static PointMass toWorldPoint(Ragdoll r, double mx, double my, double mz,
                                          class_243 pos, double yawRad, double scale) {
        // model px -> blocks (x and y flipped, 1.5-block offset), then rotate by the body yaw
        double lx = -mx / 16.0 * scale;
        double ly = (1.501 - my / 16.0) * scale;
        double lz = mz / 16.0 * scale;
        double wx = lx * Math.cos(yawRad) + lz * Math.sin(yawRad);
        double wz = -lx * Math.sin(yawRad) + lz * Math.cos(yawRad);
        PointMass p = new PointMass(pos.field_1352 + wx, pos.field_1351 + Math.max(ly, 0.05), pos.field_1350 + wz);
        r.system.points.add(p);
        return p;
    }

    /**
     * Connects each limb to an earlier one: its endpoint nearest to any earlier limb's endpoint is
     * tied there, and the two far endpoints get a weak constraint that limits separation.
     */
    private static void connectLimbs(Ragdoll r) {
        // Limb 0 is the root. Since i ≥ 1 there is always an earlier endpoint, so a match is
        // always found; on ties the first candidate seen wins.
        List<Ragdoll.Limb> limbs = r.limbs;
        for (int i = 1; i < limbs.size(); i++) {
            Ragdoll.Limb li = limbs.get(i);
            PointMass bestNear = null, bestParentNear = null;
            Ragdoll.Limb bestParent = null;
            double best = Double.MAX_VALUE;
            // whichever endpoint of li is closest to an endpoint of an earlier limb wins
            for (PointMass liEnd : new PointMass[]{li.a, li.b}) {
                for (int j = 0; j < i; j++) {
                    Ragdoll.Limb lj = limbs.get(j);
                    for (PointMass ljEnd : new PointMass[]{lj.a, lj.b}) {
                        double d = liEnd.pos.distanceTo(ljEnd.pos);
                        if (d < best) {
                            best = d;
                            bestNear = liEnd;
                            bestParentNear = ljEnd;
                            bestParent = lj;
                        }
                    }
                }
            }
            if (bestNear != null) {
                r.system.constraints.add(new DistanceConstraint(bestNear, bestParentNear, 0.9));   // taut anchor
                // far connector: weak limit so parts can't drift far apart
                PointMass liFar = bestNear == li.a ? li.b : li.a;
                PointMass pFar = bestParentNear == bestParent.a ? bestParent.b : bestParent.a;
                r.system.constraints.add(new DistanceConstraint(liFar, pFar, 0.12));
            }
        }
    }
}
