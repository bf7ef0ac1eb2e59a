/*
 * Builds dirt on a stone pillar, removes supports through command lines and inspects the server's
 * entities and the resulting blocks. Dirt with no connection to grounded support becomes falling
 * entities and lands one block lower. Support through a cluster, exhausted search budgets,
 * unloaded chunks and the world's bottom all keep it up. The per-trigger collapse limit and the
 * recheck cooldown limit or delay the fall.
 */
package com.evvivo.mcphysics.fallingblock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evvivo.mcphysics.InGame;
import com.evvivo.mcphysics.Session;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1540;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class CollapseTest {
    /** A stone floor, a stone pillar to y 2 and a dirt column on it from y 3 to {@code top}. */
    private static Session column(String config, int top) {
        Session s = new Session(config);
        s.run("fill -3 0 -3 3 0 3 stone", "fill 0 1 0 0 2 0 stone", "fill 0 3 0 0 " + top + " 0 dirt");
        return s;
    }

    private static List<String> falling(Session s) {
        return s.game.server.entities.stream().map(e -> ((class_1540) e).method_6962() + "@" + e.method_19538().field_1351).toList();
    }

    @Test
    void unsupportedColumnFallsAndLandsWhileDirtOnStoneStays() {
        Session s = column(null, 5);
        // Breaking the stone at y 2 leaves dirt at 3 to 5 unsupported, while the dirt at (2,1,2)
        // sits on the floor and must stay.
        s.run("setblock 2 1 2 dirt", "break 0 2 0", "tick");
        assertEquals(List.of("dirt@3.0", "dirt@4.0", "dirt@5.0"), falling(s));
        s.run("tick 20");
        assertEquals(List.of(), s.game.server.entities);
        // After landing, the column is one block lower: dirt at 2, 3 and 4 and air at 5.
        assertEquals(List.of("dirt", "dirt", "dirt", "air"), List.of(s.block(0, 2, 0), s.block(0, 3, 0), s.block(0, 4, 0), s.block(0, 5, 0)));
        assertEquals("dirt", s.block(2, 1, 2));
    }

    @Test
    void oneGroundedBlockAnywhereInTheClusterKeepsItUp() {
        Session s = column(null, 3);
        // The dirt row at y 3 runs from x 0 to 4 and rests on a stone post at x 4, so the whole
        // cluster stays up.
        s.run("fill 1 3 0 4 3 0 dirt", "fill 4 1 0 4 2 0 stone", "break 0 2 0", "tick 5");
        assertEquals(List.of(), s.game.server.entities);
        assertEquals("dirt", s.block(0, 3, 0));
    }

    @Test
    void searchBudgetsCountAsSupported() {
        // Two search nodes or depth one end the search before it reaches ground, and the test
        // expects that to count as supported.
        for (String budget : List.of("maxSearchNodes\":2", "maxSearchDepth\":1")) {
            Session s = column("{\"fallingBlocks\":{\"" + budget + "}}", 5);
            s.run("break 0 2 0", "tick 5");
            assertEquals(List.of(), s.game.server.entities, budget);
            assertEquals("dirt", s.block(0, 3, 0), budget);
        }
    }

    @Test
    void unloadedChunksAndTheWorldsBottomCountAsSupported() {
        Session s = new Session(null);
        // Dirt at x 127 and 128 loses its stone, and dirt at y -64 loses only a side neighbour;
        // both must stay, through the unloaded chunk and the world's bottom.
        s.run("fill 127 5 0 128 5 0 dirt", "setblock 127 4 0 stone", "break 127 4 0",
                "setblock 0 -64 0 dirt", "setblock 1 -64 0 stone", "break 1 -64 0", "tick 5");
        assertEquals(List.<class_1297>of(), s.game.server.entities);
        assertEquals(List.of("dirt", "dirt"), List.of(s.block(127, 5, 0), s.block(0, -64, 0)));
    }

    @Test
    void maxCollapsePerTriggerConvertsOnlyTheLowest() {
        // Dirt runs from y 3 to 6 and at most two blocks convert per trigger: the two lowest fall,
        // while y 5 and 6 remain blocks.
        Session s = column("{\"fallingBlocks\":{\"checkBudgetPerTick\":1,\"maxCollapsePerTrigger\":2}}", 6);
        s.run("break 0 2 0", "tick");
        assertEquals(List.of("dirt@3.0", "dirt@4.0"), falling(s));
        assertEquals(List.of("dirt", "dirt"), List.of(s.block(0, 5, 0), s.block(0, 6, 0)));
    }

    @Test
    void aCheckedSpotLosingItsSupportInItsCooldownIsCheckedWhenTheCooldownEnds() {
        Session s = column("{\"fallingBlocks\":{\"recheckCooldownTicks\":10}}", 3);
        // Breaking the stone beside the dirt checks the dirt's spot on the first tick and starts a
        // ten-tick cooldown. The pillar broken inside it is only acted on when the cooldown ends,
        // so the dirt stands through nine ticks and falls on the tenth.
        s.run("setblock 1 3 0 stone", "break 1 3 0", "tick", "break 0 2 0", "tick 9");
        assertEquals("dirt", s.block(0, 3, 0));
        s.run("tick");
        assertEquals(List.of("dirt@3.0"), falling(s));
    }
}
