package com.lannelio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J66: the DevHarness autopilot, started by -Dlannelio.harness, plays a scenario to DONE and stops the game. */
class HarnessTest {
    @TempDir Path dir;

    @Test
    void guideScenarioRunsItsCommandsScreensAndShotsToDoneAndStopsTheGame() {
        String out;
        System.setProperty("lannelio.harness", "guide");
        try {
            out = Play.run(dir); // no input: the host keeps ticking until the harness stops the game
        } finally {
            System.clearProperty("lannelio.harness");
        }
        assertTrue(out.contains("[log] INFO Lannelio - [harness] scenario guide"), out);
        assertTrue(out.contains("[advancement] Dev has made the advancement [A Tear in the World]"), out); // its rift spawn ran
        assertTrue(out.contains("[screen] open class_457 \"Advancements\""), out);
        for (String shot : new String[] {"guide_chat", "guide_diary", "guide_advancements"}) {
            assertTrue(Files.isRegularFile(dir.resolve("screenshots/harness_" + shot + ".png")), shot);
        }
        int done = out.indexOf("[log] INFO Lannelio - [harness] DONE");
        assertTrue(done > 0, out);
        assertTrue(out.indexOf("[host] client asked to stop", done) > done, out);
        assertTrue(out.indexOf("[log] Server stopped", done) > done, out);
        assertFalse(out.contains("[error]"), out);
        assertFalse(out.contains("did not stop the game"), out);
    }
}
