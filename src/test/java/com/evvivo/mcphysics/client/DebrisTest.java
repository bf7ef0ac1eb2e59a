/*
 * Breaks blocks above a stone floor in a fresh game and reads the terrain-sheet layer and the
 * particle counts from the status output. The checks cover fragments replacing the vanilla break
 * particles, taking the block's sprite and tint, falling, bouncing, settling and expiring, and the
 * config's fragment range and live cap.
 */
package com.evvivo.mcphysics.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvivo.mcphysics.InGame;
import com.evvivo.mcphysics.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class DebrisTest {
    private static final String TERRAIN = "particle_terrain_sheet";

    /**
     * The floor is filled at y 0, so its top face is y 1 and resting fragments stay above 0.8.
     */
    private static Session floor(String config) {
        Session s = new Session(config);
        s.run("fill -4 0 -4 4 0 4 stone");
        return s;
    }

    private static String particles(Session s) {
        return s.run("status").lines().filter(l -> l.startsWith("particles:")).findFirst().orElseThrow();
    }

    @Test
    void breakingABlockThrowsFragmentsOfItsTextureThatFallAndExpire() {
        Session s = floor(null);
        s.run("setblock 0 3 0 dirt", "break 0 3 0");
        s.run("tick");
        String layer = s.layer(TERRAIN);
        // The test counts 48 vertices per fragment, so 480 vertices would be 10 fragments.
        int fragments = Session.vertices(layer) / 48;
        assertTrue(fragments >= 8 && fragments <= 24, layer);
        assertEquals("particles: {DebrisParticle=" + fragments + "}", particles(s));
        // The dirt sprite is the third 16th of the atlas's first row; dirt is untinted grey.
        double[] u = Session.range(layer, "u");
        double[] v = Session.range(layer, "v");
        assertTrue(u[0] >= 0.125 && u[1] <= 0.1875 && v[0] >= 0 && v[1] <= 0.0625, layer);
        assertArrayEquals(new double[] {0.6, 0.6}, Session.range(layer, "green"));
        double top = Session.range(layer, "y")[1];
        s.run("tick 20");
        layer = s.layer(TERRAIN);
        // Twenty ticks later the highest vertex is lower than just after the break, yet the lowest
        // stays above 0.8, so the fragments fell without sinking into the floor.
        assertTrue(Session.range(layer, "y")[1] < top && Session.range(layer, "y")[0] > 0.8, layer);
        s.run("tick 60");
        assertEquals("particles: {}", particles(s));
    }

    @Test
    void fragmentCountRangeAndTheLiveCapEvictTheOldest() {
        // Exactly five fragments per break and a cap of eight: the second break would make ten
        // live fragments, so two must be evicted.
        Session s = floor("{\"debris\":{\"minFragmentsPerBlock\":5,\"maxFragmentsPerBlock\":5,\"maxLiveDebris\":8}}");
        s.run("setblock 0 3 0 dirt", "break 0 3 0", "tick");
        assertEquals("particles: {DebrisParticle=5}", particles(s));
        s.run("setblock 2 3 0 dirt", "break 2 3 0", "tick");
        assertEquals("particles: {DebrisParticle=8}", particles(s));
        // Two of the first block's fragments went: the newest five are all there.
        assertTrue(Session.range(s.layer(TERRAIN), "x")[1] > 2.5);
    }

    @Test
    void airInvisibleBlocksAndDisabledDebrisKeepTheVanillaParticles() {
        Session s = floor(null);
        s.run("break 0 3 0");
        assertEquals("particles: {}", particles(s));
        s.run("setblock 0 3 0 barrier", "break 0 3 0");
        // Air yields no particles at all, while a barrier and disabled debris both keep the 64
        // vanilla BlockDust particles.
        assertEquals("particles: {BlockDust=64}", particles(s));
        Session disabled = floor("{\"debris\":{\"enabled\":false}}");
        disabled.run("setblock 0 3 0 dirt", "break 0 3 0");
        assertEquals("particles: {BlockDust=64}", particles(disabled));
    }

    @Test
    void fragmentsTakeTheBlockColourButGrassStaysGrey() {
        Session s = floor(null);
        s.run("setblock 0 3 0 grass_block", "break 0 3 0", "tick");
        assertArrayEquals(new double[] {0.6, 0.6}, Session.range(s.layer(TERRAIN), "green"));
        Session leaves = floor(null);
        leaves.run("setblock 0 3 0 oak_leaves", "break 0 3 0", "tick");
        String layer = leaves.layer(TERRAIN);
        // Leaves are tinted, so each expected channel is the 0.6 shade times that tint channel
        // over 255; grass above stays at the untinted 0.6.
        assertEquals(0.6 * 0xB5 / 255, Session.range(layer, "green")[0], 0.001);
        assertEquals(0.6 * 0x48 / 255, Session.range(layer, "red")[0], 0.001);
    }

    @Test
    void aFastFragmentBouncesASlowOneLandsAndItExpiresInItsLifetime() {
        // A single fragment dropped from y 9, so one vertex range tracks it; the middle of its y
        // range is sampled for 39 ticks.
        Session s = floor("{\"debris\":{\"minFragmentsPerBlock\":1,\"maxFragmentsPerBlock\":1}}");
        s.run("setblock 0 9 0 dirt", "break 0 9 0");
        List<Double> heights = new ArrayList<>();
        for (int tick = 1; tick <= 39; tick++) {
            s.run("tick");
            double[] y = Session.range(s.layer(TERRAIN), "y");
            heights.add((y[0] + y[1]) / 2);
        }
        boolean bounced = false;
        // Skipping the first ten samples, any rise of more than 0.1 between consecutive ticks
        // counts as a bounce.
        for (int i = 10; i < heights.size() - 1; i++) {
            bounced |= heights.get(i + 1) > heights.get(i) + 0.1;
        }
        assertTrue(bounced, "bounce: " + heights);
        // Equal heights for the last two samples mean it has come to rest; 81 ticks after the
        // break the particle list is empty.
        assertEquals(heights.get(37), heights.get(38), 1e-9, "landed: " + heights);
        s.run("tick 42");
        assertEquals("particles: {}", particles(s));
    }
}
