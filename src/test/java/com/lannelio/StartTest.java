/*
 * Boots the mod through Play in a fresh temporary directory under each launcher mode (default
 * Fabric single player, --neoforge and --server) and checks the printed loader, log, reply and
 * payload lines, plus the config file left on disk. The config test runs the host twice in one
 * directory, so the second run reads what the first wrote.
 */
package com.lannelio;

import static com.lannelio.Play.count;
import static com.lannelio.Play.json;
import static com.lannelio.CommandsTest.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1, J3, J5, J6: the mod starts on Fabric, NeoForge and a dedicated server, and handles its config file. */
class StartTest {
    /**
     * Tests append the intensity name and ")" so a count matches one whole init line; the NeoForge
     * test counts the bare prefix, whatever the intensity.
     */
    private static final String INIT = "[log] INFO Lannelio - Lannelio init (intensità: ";

    @TempDir Path dir;

    @Test
    void fabricStartLoadsTheModWritesDefaultsAndGivesTheDiaryOnce() throws Exception {
        // quit then join makes a rejoin, so one init line and a /clear that removes one item show
        // that neither the mod nor the diary came twice.
        String out = Play.run(dir, "quit Dev", "join Dev", "/clear", "stop");
        assertTrue(out.contains("[host] entrypoint main: com.lannelio.fabric.LannelioFabric"), out);
        assertEquals(1, count(out, INIT + "NORMALE)"), out);
        assertTrue(reply(out, "/clear").contains("Removed 1 item(s) from Dev"), out); // the diary, not given again on rejoin
        assertFalse(out.contains("[error]"), out); // payload types known on both sides of single player
        JsonObject config = json(dir.resolve("config/lannelio.json"));
        assertEquals("NORMALE", config.get("horrorIntensity").getAsString());
        assertEquals(7, config.get("greenMoonInterval").getAsInt());
    }

    @Test
    void configIsReadAndClampedAndABrokenFileIsKept() throws Exception {
        Path file = dir.resolve("config/lannelio.json");
        Files.createDirectories(file.getParent());
        // Lower-case "incubo" still selects INCUBO, while 99 and -2 come back clamped to 30 and
        // 0.0 in the rewritten file, and false is kept.
        Files.writeString(file, "{\"horrorIntensity\":\"incubo\",\"greenMoonInterval\":99,\"riftFrequency\":-2,\"jumpscares\":false}");
        String out = Play.run(dir, "stop");
        assertTrue(out.contains(INIT + "INCUBO)"), out);
        JsonObject config = json(file);
        assertEquals(30, config.get("greenMoonInterval").getAsInt());
        assertEquals(0.0, config.get("riftFrequency").getAsDouble());
        assertFalse(config.get("jumpscares").getAsBoolean());

        // Unparsable JSON in the same directory: the run warns, starts with NORMALE, moves the
        // text verbatim to lannelio.json.broken and writes a default file in its place.
        Files.writeString(file, "{oops");
        out = Play.run(dir, "stop");
        assertTrue(out.contains("[log] WARN Lannelio/Config"), out);
        assertTrue(out.contains(INIT + "NORMALE)"), out);
        assertEquals("{oops", Files.readString(dir.resolve("config/lannelio.json.broken")));
        assertEquals("NORMALE", json(file).get("horrorIntensity").getAsString());
    }

    @Test
    void neoForgeConstructsTheModOnceAndItsCommandsWork() {
        String out = Play.with(dir, new String[] {"--neoforge"}, "/lannelio corruption set 70", "stop");
        assertTrue(out.contains("[host] constructing mod lannelio: com.lannelio.neoforge.LannelioNeoForge"), out);
        // The Fabric entrypoint line must be absent, so only the NeoForge path built the mod.
        assertFalse(out.contains("entrypoint main"), out);
        assertEquals(1, count(out, INIT), out);
        assertTrue(reply(out, "/lannelio corruption set 70").contains("World corruption: 70/100"), out);
    }

    @Test
    void dedicatedServerRegistersItsPayloadTypesAndTheConsoleRunsCommands() {
        // The console issues the commands, so green moon start reaches the joined player Bob,
        // while creepy flicker, which needs a player, is refused.
        String out = Play.with(dir, new String[] {"--server"}, "join Bob", "/lannelio greenmoon start", "/lannelio creepy flicker", "stop");
        assertFalse(out.contains("entrypoint client"), out);
        assertTrue(reply(out, "/lannelio greenmoon start").contains("[payload] lannelio:green_moon -> Bob"), out);
        assertTrue(reply(out, "/lannelio creepy flicker").contains("A player is required"), out);
        assertFalse(out.contains("[error]"), out);
    }


}
