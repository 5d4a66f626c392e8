package com.lannelio;

import static com.lannelio.CommandsTest.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J17: /lannelio selftest runs to its result line in single player and on a dedicated server, leaving corruption as it was. */
class SelfTestRunTest {
    @TempDir Path dir;

    @Test
    void selftestRunsToItsResultAndKeepsCorruption() {
        for (String side : new String[] {"single", "server"}) {
            String[] options = side.equals("server") ? new String[] {"--server"} : new String[0];
            String out = Play.with(dir.resolve(side), options,
                    "/lannelio corruption set 50", "/lannelio selftest", "wait 150", "/lannelio corruption get", "stop");
            assertTrue(out.contains("[selftest] RISULTATO 47 PASS, 1 FAIL"), side + "\n" + out);
            // The only failure: the structure file lannelio:ruin_minor is not written, by design.
            assertEquals(1, Arrays.stream(out.split("\n")).filter(l -> l.startsWith("[log]") && l.contains("[selftest] FAIL")).count(), out);
            assertTrue(out.contains("[selftest] FAIL rovina_minore_struttura"), out);
            assertTrue(reply(out, "/lannelio corruption get").contains("World corruption: 50/100"), side + "\n" + out);
        }
    }
}
