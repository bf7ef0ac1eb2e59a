/*
 * Starts a fresh game with no config file, with a partial one and with malformed JSON. It compares
 * Gson serialisations of McPhysics.CONFIG and of the rewritten config/litephysics.json against a
 * default PhysicsConfig, so every field is checked without PhysicsConfig needing its own equals.
 */
package com.evvivo.mcphysics.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvivo.mcphysics.InGame;
import com.evvivo.mcphysics.McPhysics;
import com.evvivo.mcphysics.Session;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class ConfigTest {
    private static final Gson GSON = new Gson();

    private static String written(Session session) throws IOException {
        return Files.readString(session.dir.resolve("config/litephysics.json"));
    }

    @Test
    void missingFileIsWrittenWithEveryDefault() throws IOException {
        Session session = new Session(null);
        String defaults = GSON.toJson(new PhysicsConfig());
        // The written file is parsed and re-serialised, so only its values matter, not its
        // formatting.
        assertEquals(defaults, GSON.toJson(GSON.fromJson(written(session), PhysicsConfig.class)));
        assertEquals(defaults, GSON.toJson(McPhysics.CONFIG));
    }

    @Test
    void partialFileKeepsTheDefaultsForTheRestAndIsWrittenBackWhole() throws IOException {
        Session session = new Session("{\"explosions\":{\"enabled\":false}}");
        assertFalse(McPhysics.CONFIG.explosions.enabled);
        // Fields missing from the partial file, such as launchChance 0.6 and ragdolls.enabled,
        // keep their defaults.
        assertEquals(0.6, McPhysics.CONFIG.explosions.launchChance);
        assertTrue(McPhysics.CONFIG.ragdolls.enabled);
        PhysicsConfig expected = new PhysicsConfig();
        expected.explosions.enabled = false;
        assertEquals(GSON.toJson(expected), GSON.toJson(GSON.fromJson(written(session), PhysicsConfig.class)));
    }

    @Test
    void unreadableFileGivesTheDefaults() throws IOException {
        // The JSON is cut off, so loading fails; the defaults are used and written back over the
        // file.
        Session session = new Session("{ \"debris\": [");
        assertTrue(McPhysics.CONFIG.debris.enabled);
        assertEquals(GSON.toJson(new PhysicsConfig()), GSON.toJson(GSON.fromJson(written(session), PhysicsConfig.class)));
    }
}
