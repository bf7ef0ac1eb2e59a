/*
 * Drives VerletSystem directly, outside the game, by adding points, constraints and separations
 * and calling step with small WorldCollider implementations. It checks that a buried point is
 * pushed out and that points rest on the ground. Constraints and separations must relax toward
 * their lengths, and points must rise in liquid.
 */
package com.evvivo.mcphysics.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VerletSystemTest {
    private static VerletSystem system(double gravity, PointMass... points) {
        VerletSystem system = new VerletSystem(gravity, gravity > 0 ? 0.98 : 1.0);
        system.points.addAll(java.util.List.of(points));
        return system;
    }

    @Test
    void aPointIsPushedOutOfASolidBlockAndRestsOnTheGround() {
        PointMass buried = new PointMass(0.5, -0.2, 0.5);
        PointMass dropped = new PointMass(3.5, 2.0, 0.5);
        VerletSystem system = system(0.06, buried, dropped);
        // Every block below y 0 is solid, so the ground surface is y 0.
        WorldCollider ground = (x, y, z) -> y < 0;
        system.step(ground);
        assertTrue(buried.pos.y >= buried.radius, "pushed up to " + buried.pos.y);
        for (int i = 0; i < 60; i++) {
            system.step(ground);
        }
        for (PointMass p : system.points) {
            // After 61 steps each point sits about radius plus 0.02 above the ground and has
            // nearly stopped moving.
            assertEquals(p.radius + 0.02, p.pos.y, 0.03);
            assertEquals(0.0, p.pos.y - p.prevPos.y, 0.02);
        }
    }

    @Test
    void constraintsAndSeparationsRelaxTowardTheirLengths() {
        PointMass a = new PointMass(0, 5, 0);
        PointMass b = new PointMass(2, 5, 0);
        PointMass c = new PointMass(0, 8, 0);
        PointMass d = new PointMass(0.5, 8, 0);
        VerletSystem system = system(0.0, a, b, c, d);
        system.constraints.add(new DistanceConstraint(a, b, 1.0, 1.0));
        system.separations.add(new VerletSystem.Separation(c, d, 1.0));
        system.step((x, y, z) -> false);
        // One step pulls a and b from 2 apart to exactly 1; c and d start 0.5 apart and move
        // toward 1 without reaching it.
        assertEquals(1.0, a.pos.distanceTo(b.pos), 1e-9);
        double gap = c.pos.distanceTo(d.pos);
        assertTrue(gap > 0.9 && gap < 1.0, "separation gap " + gap);
    }

    @Test
    void submergedPointsRise() {
        PointMass p = new PointMass(0.5, 5, 0.5);
        VerletSystem system = system(0.06, p);
        WorldCollider water = new WorldCollider() {
            @Override
            public boolean isSolid(int x, int y, int z) {
                return false;
            }

            @Override
            public boolean isLiquid(int x, int y, int z) {
                return true;
            }
        };
        system.step(water);
        system.step(water);
        // Every cell is liquid and none is solid, so after two steps the point is above its start
        // and still rising despite gravity.
        assertTrue(p.pos.y > 5 && p.pos.y > p.prevPos.y, "y " + p.pos.y);
    }
}
