/*
 * Puts a pig and a creeper on a stone floor, kills through command lines and reads both the
 * pig-texture layer and RagdollManager.active(). It checks that a killed mob is replaced by a
 * ragdoll of its model parts that falls away, fades and ends with poof particles. Part extraction
 * must dedupe, cap at twelve and halve for babies, and a world change or disabled config leaves no
 * ragdoll.
 */
package com.evvivo.mcphysics.client.ragdoll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvivo.mcphysics.InGame;
import com.evvivo.mcphysics.Session;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_4592;
import net.minecraft.class_630;
import net.minecraft.class_638;
import net.minecraft.class_898;
import net.minecraft.class_922;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class RagdollTest {
    private static final String RAGDOLL = "entity_translucent[minecraft:textures/entity/pig/pig.png]";

    /** A pig at the origin and a creeper east of it on a stone floor, after the client's first tick. */
    private static Session field(String config) {
        Session s = new Session(config);
        s.run("fill -8 0 -8 8 0 8 stone", "summon pig 0 1 0", "summon creeper 2 1 0", "tick");
        return s;
    }

    @Test
    void aKilledMobComesApartFallsAwayFromItsKillerFadesAndPoofs() {
        Session s = field(null);
        // Afterwards only entity 2 is still drawn by vanilla, so entity 1, the pig, is killed; its
        // ragdoll is expected to move toward lower x, away from the creeper at x 2.
        s.run("kill 1 2", "tick");
        String layer = s.layer(RAGDOLL);
        assertEquals(6 * 6 * 8, Session.vertices(layer), layer);
        assertNull(s.layer("entity_cutout_no_cull[minecraft:textures/entity/pig/pig.png]"));
        assertTrue(s.run("status").contains("vanilla renderers drew: [2]"));
        double startX = Session.range(layer, "x")[1];
        s.run("tick 30");
        layer = s.layer(RAGDOLL);
        assertTrue(Session.range(layer, "x")[1] < startX - 0.5, layer);
        // A y range between 0.9 and 1.8 shows the parts rest on the floor top at y 1 rather than
        // falling through it.
        assertTrue(Session.range(layer, "y")[0] > 0.9 && Session.range(layer, "y")[1] < 1.8, layer);
        assertEquals(1.0, Session.range(layer, "alpha")[0]);
        s.run("tick 60");
        // Alpha is still 1 at 31 ticks and below 0.6 at 91; by 100 the ragdoll is gone and six
        // poof particles remain.
        assertTrue(Session.range(s.layer(RAGDOLL), "alpha")[1] < 0.6);
        s.run("tick 9");
        assertNull(s.layer(RAGDOLL));
        assertTrue(s.run("status").contains("world particles: {poof=6}"));
    }

    private static class_630 part(float x, float y, float z, float size) {
        return new class_630(x, y, z, List.of(new class_630.class_628(0, 0, 0, 0, 0, size, size, size, 64, 64)), Map.of());
    }

    @Test
    void extractionDedupesPartsKeepsTheTwelveLargestAndHalvesABaby() {
        Session s = field(null);
        List<class_630> body = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            // The model gets two size-4 parts 0.2 apart and thirteen body parts of size 2.0 to
            // 3.2. Deduping leaves fourteen, and keeping twelve drops 2.0 and 2.1, so the sorted
            // half widths run from 2.2/32 to 3.2/32, then 4/32.
            body.add(part(6 + 3 * i, 10, 0, 2 + i * 0.1f));
        }
        class_898 dispatcher = s.game.client.method_1561();
        dispatcher.renderers.put("pig", new class_922<>(dispatcher,
                new class_4592<class_1309>(List.of(part(0, 10, 0, 4), part(0.2f, 10, 0, 4)), body), class_2960.parse("test")));
        s.run("summon creeper -2 1 0 baby", "tick", "kill 1", "kill 2", "kill 3", "tick");
        Map<Integer, List<Float>> widths = RagdollManager.active().stream().collect(Collectors.toMap(
                r -> r.entityId, r -> r.limbs.stream().map(l -> l.halfWidth).sorted().toList()));
        List<Float> pig = widths.get(1);
        assertEquals(12, pig.size(), pig.toString());
        assertEquals(2.2f / 32, pig.get(0), 1e-6);
        assertEquals(3.2f / 32, pig.get(10), 1e-6);
        assertEquals(4f / 32, pig.get(11), 1e-6);
        // Entity 3 is the baby creeper summoned at x -2; each of its half widths is half the adult
        // creeper's at the same rank.
        assertEquals(widths.get(2).get(5) / 2, widths.get(3).get(5), 1e-6);
    }

    @Test
    void aChangeOfWorldDropsEveryRagdollWithoutAPoof() {
        Session s = field(null);
        s.run("kill 1", "tick");
        assertEquals(1, RagdollManager.active().size());
        // Replacing field_1687 with a new class_638 makes the next tick drop every ragdoll without
        // spawning any poof.
        s.game.client.field_1687 = new class_638(new Long2ObjectOpenHashMap<>(), 0);
        s.run("tick");
        assertEquals(List.of(), RagdollManager.active());
        assertTrue(s.run("status").contains("world particles: {}"));
    }

    @Test
    void disabledRagdollsLeaveTheVanillaDeath() {
        Session s = field("{\"ragdolls\":{\"enabled\":false}}");
        s.run("kill 1", "tick");
        assertNull(s.layer(RAGDOLL));
        // With ragdolls off, both mobs are still drawn by vanilla after the kill.
        assertTrue(s.run("status").contains("vanilla renderers drew: [1, 2]"));
    }
}
