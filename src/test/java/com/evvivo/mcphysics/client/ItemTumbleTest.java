/*
 * Summons an item above a stone floor with a sideways and upward velocity and reads its texture
 * layer from the status output. It checks that the mod draws the item, moving and rotating it each
 * tick, and that it comes to rest square or flat. Vanilla rendering must take over when item
 * physics is off or the stack is air.
 */
package com.evvivo.mcphysics.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvivo.mcphysics.InGame;
import com.evvivo.mcphysics.Session;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class ItemTumbleTest {
    private static Session thrown(String config, String item) {
        Session s = new Session(config);
        // The item starts with velocity 0.3 along x and 0.2 up, so its x range grows each tick
        // until it lands.
        s.run("fill -4 0 -4 8 0 4 stone", "summon item 0 2 0 " + item + " 0.3 0.2 0");
        return s;
    }

    private static double extent(String layer, String axis) {
        double[] range = Session.range(layer, axis);
        return range[1] - range[0];
    }

    @Test
    void aThrownItemTumblesAlongItsPathAndTheModDrawsIt() {
        Session s = thrown(null, "dirt");
        s.run("tick");
        String first = s.layer("textures/block/dirt.png");
        s.run("tick");
        String second = s.layer("textures/block/dirt.png");
        // A gain of more than 0.2 in minimum x over one tick shows the velocity is carrying the
        // drawn item.
        assertTrue(Session.range(second, "x")[0] > Session.range(first, "x")[0] + 0.2, first + " / " + second);
        // Rolled off the quarter turns, its cube spans more than its 0.25 edge.
        assertTrue(extent(second, "y") > 0.26, second);
        assertTrue(s.run("status").contains("vanilla renderers drew: []"));
    }

    @Test
    void atRestA3dItemSettlesToAQuarterTurnAndAFlatOneLiesInItsPlane() {
        Session dirt = thrown(null, "dirt");
        dirt.run("tick 60");
        String layer = dirt.layer("textures/block/dirt.png");
        for (String axis : new String[] {"x", "y", "z"}) {
            // After 60 ticks each axis spans the 0.25 cube edge, which holds only when the cube is
            // aligned to quarter turns.
            assertEquals(0.25, extent(layer, axis), 0.002, layer);
        }
        Session stick = thrown(null, "stick");
        stick.run("tick 60");
        layer = stick.layer("textures/item/stick.png");
        // A y extent of zero means the flat item lies horizontal.
        assertEquals(0.0, extent(layer, "y"), 0.002, layer);
    }

    @Test
    void disabledItemPhysicsAndEmptyStacksKeepTheVanillaRender() {
        Session s = thrown("{\"itemPhysics\":{\"enabled\":false}}", "dirt");
        s.run("tick");
        // With item physics off, the item's method_5628 value appears in the vanilla draw list and
        // its texture layer is still drawn.
        assertTrue(s.run("status").contains("vanilla renderers drew: [" + s.game.world.entities.get(0).method_5628() + "]"));
        assertNotEquals(null, s.layer("textures/block/dirt.png"));
        Session empty = thrown(null, "air");
        empty.run("tick");
        assertTrue(empty.run("status").contains("vanilla renderers drew: [" + empty.game.world.entities.get(0).method_5628() + "]"));
    }
}
