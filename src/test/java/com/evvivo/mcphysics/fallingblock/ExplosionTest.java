/*
 * Fills a 5×5×3 dirt cube with a chest at its base and explodes it from the middle, parsing the
 * affected, launched and left counts from the command output. Launched falling blocks must fly
 * outward and upward, and the launch cap must hold. A trigger explosion or disabled explosions
 * must launch nothing.
 */
package com.evvivo.mcphysics.fallingblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvivo.mcphysics.InGame;
import com.evvivo.mcphysics.Session;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class ExplosionTest {
    /** A dirt cube on a stone floor with a chest in it, blown up from its middle; {affected, launched, left}. */
    private static int[] explode(Session s, String options) {
        s.run("fill -4 0 -4 4 0 4 stone", "fill -2 1 -2 2 3 2 dirt", "setblock 0 1 0 chest");
        Matcher m = Pattern.compile("(\\d+) blocks affected, (\\d+) launched, (\\d+) left").matcher(s.run("explode 0 2 0 3" + options));
        assertTrue(m.find());
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
    }

    @Test
    void explosionLaunchesSomeBlocksOutwardAndBreaksTheRest() {
        Session s = new Session(null);
        int[] counts = explode(s, "");
        // Affected blocks are split with none lost: each one is either launched or left, and the
        // default chance gives some of both.
        assertTrue(counts[1] > 0 && counts[2] > 0, "launched and left: " + counts[1] + ", " + counts[2]);
        assertEquals(counts[0], counts[1] + counts[2]);
        for (class_1297 e : s.game.server.entities) {
            String block = ((class_1540) e).method_6962().toString();
            assertTrue(block.equals("dirt") || block.equals("stone"), block);
            class_243 v = e.method_18798();
            class_243 p = e.method_19538();
            // On x and z, a position and velocity of the same sign mean the block moves away from
            // the blast column; y velocity above 0.25 means it is thrown upward.
            assertTrue(v.field_1352 * p.field_1352 >= 0 && v.field_1350 * p.field_1350 >= 0 && v.field_1351 > 0.25, p + " " + v);
        }
        assertEquals("air", s.block(0, 1, 0));
        assertEquals("air", s.block(2, 3, 0));
    }

    @Test
    void launchCapAndTheVanillaCases() {
        // With a launch chance of 1.0, the cap of 3 is the only limit.
        assertEquals(3, explode(new Session("{\"explosions\":{\"launchChance\":1.0,\"maxLaunchedPerExplosion\":3}}"), "")[1]);

        Session trigger = new Session(null);
        assertEquals(0, explode(trigger, " trigger")[1]);
        // A trigger explosion launches nothing and leaves (1,2,1) as dirt, while a disabled one
        // still turns it to air with every affected block left.
        assertEquals("dirt", trigger.block(1, 2, 1));

        Session disabled = new Session("{\"explosions\":{\"enabled\":false}}");
        int[] counts = explode(disabled, "");
        assertEquals(0, counts[1]);
        assertEquals(counts[0], counts[2]);
        assertEquals("air", disabled.block(1, 2, 1));
    }
}
