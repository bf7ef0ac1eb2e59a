/*
 * Starts the launcher's main class in a separate JVM with the test classpath and a three-command
 * file in a temporary working directory. From the combined output it checks that the mod started
 * with every feature on and wrote its config there, and that a dropped stick was drawn by the mod
 * and not by a vanilla renderer.
 */
package com.evvivo.mcphysics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void theLauncherLoadsTheModWithItsMixinsAndPlaysTheCommandFile(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("commands.txt"), "summon item 0 1 0 stick\ntick\nstatus\n");
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.launch.Launcher", "commands.txt")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so a full pipe cannot stall the child; it
        // also serves as the failure message.
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), output);
        assertTrue(output.contains("LitePhysics initialized (fallingBlocks=true, debris=true, itemPhysics=true, ragdolls=true, explosions=true)"), output);
        assertTrue(Files.exists(dir.resolve("config/litephysics.json")));
        // The item is drawn, and not by the vanilla renderer: the mod's item mixins have taken.
        assertTrue(output.contains("item_entity_translucent_cull[minecraft:textures/item/stick.png]: 8 vertices"), output);
        assertTrue(output.contains("vanilla renderers drew: []"), output);
    }
}
