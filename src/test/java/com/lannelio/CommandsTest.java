/*
 * Runs one scripted single-player session once, before all tests, and keeps its whole transcript
 * in a shared static string; each test then checks the replies to its own commands in that text.
 * The script's order matters: some commands repeat, so tests that need a later answer first cut
 * the transcript at a marker and search only what follows. `reply` returns the lines the server
 * printed after a command's first echo, and `says` tests for a whole line in that reply. The `op
 * Dev` lines change the player's level, so the last commands run at levels 3, 2 and 0.
 */
package com.lannelio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J7-J16 and J18: every /lannelio command with its error paths and permission levels, in one single-player run. */
class CommandsTest {
    @TempDir static Path dir;
    /**
     * Written only by `play`; tests read it but never change it.
     */
    static String out;

    @BeforeAll
    static void play() {
        // Two spawns give two rifts: one at the player and one at 10 3 10. The second `rift list`
        // follows `clear`, and the wolf is summoned tamed so that `corruptanimals` can be seen to
        // skip it.
        out = Play.run(dir,
                "/lannelio rift spawn", "/lannelio rift spawn 10 3 10", "/lannelio rift list", "/lannelio rift clear", "/lannelio rift list",
                "/lannelio corrupt 0 -1 0", "/execute if block 0 -1 0 lannelio:corrupted_block run say corrupted", "/lannelio corrupt 0 -64 0",
                "/summon minecraft:cow ~2 ~ ~", "/summon minecraft:cow ~-2 ~ ~", "/summon minecraft:wolf ~ ~ ~2 {Tame:1b}",
                "/lannelio corruptanimals 8", "/lannelio corruptanimals 65",
                "/lannelio portal stabilize", "/lannelio portal reset",
                "/lannelio ending repair", "/lannelio ending accept", "/lannelio ending none", "/lannelio ending maybe",
                "/lannelio creepy flicker", "/lannelio creepy steps", "/lannelio creepy whisper", "/lannelio creepy swap",
                "/lannelio creepy sign", "/lannelio creepy boo",
                "/lannelio observer 9", "/lannelio observer", "/lannelio observer 1",
                "/lannelio greenmoon start", "/lannelio greenmoon status", "/lannelio greenmoon stop",
                "/lannelio boss reset",
                "op Dev 3", "/lannelio selftest", "/lannelio boss reset",
                "op Dev 2", "/lannelio corruption get", "/lannelio boss reset",
                "op Dev 0", "/lannelio corruption get", "stop");
    }

    /** What the server answered to the first time cmd was typed in text (lines up to the next command). */
    static String reply(String text, String cmd) {
        // Matching up to " (by " makes a command that is a prefix of another match only its own
        // echo: "/lannelio observer" finds "[cmd] /lannelio observer (by" and not the echo of
        // "/lannelio observer 9".
        int i = text.indexOf("[cmd] " + cmd + " (by ");
        assertTrue(i >= 0, "not run: " + cmd + "\n" + text);
        int start = text.indexOf('\n', i) + 1;
        // A reply runs until the next echoed slash command, or to the end of the text when none
        // follows.
        int end = text.indexOf("\n[cmd] /", start);
        return text.substring(start, end < 0 ? text.length() : end);
    }

    /**
     * Searches the shared transcript; tests that need a later occurrence pass a cut text to the
     * two-argument form.
     */
    private static String reply(String cmd) {
        return reply(out, cmd);
    }

    /** True when the reply has this whole line (sounds and particles may come between). */
    static boolean says(String reply, String line) {
        // Wrapping both sides in newlines lets the first and last lines match too, and matches
        // only whole lines, so "[chat] ok" does not match "[chat] okay".
        return ("\n" + reply + "\n").contains("\n" + line + "\n");
    }

    @Test
    void corruptionSetAndGetKeptAcrossARestart(@TempDir Path world) {
        // Each run gets its own directory through the parameter. The value 101 is rejected by the
        // argument range, so the later `get` must still show 70.
        String first = Play.run(world, "/lannelio corruption set 70", "/lannelio corruption set 101", "/lannelio corruption get", "stop");
        // Setting the value prints a second chat line that starts with "Hostile:". Including the
        // newline checks that it directly follows the corruption line.
        assertTrue(reply(first, "/lannelio corruption set 70").contains("World corruption: 70/100\n[chat] Hostile:"), first);
        assertTrue(reply(first, "/lannelio corruption set 101").contains("must not be more than 100"), first);
        assertTrue(reply(first, "/lannelio corruption get").contains("World corruption: 70/100"), first);
        // A second run in the same directory loads the saved world, so 70 here can only come from
        // what the first run stored.
        String second = Play.run(world, "/lannelio corruption get", "stop");
        assertTrue(reply(second, "/lannelio corruption get").contains("World corruption: 70/100"), second);
    }

    @Test
    void rifts() {
        assertTrue(reply("/lannelio rift spawn").contains("Rift opened at "), out);
        // Two rifts, one from each spawn command.
        assertTrue(reply("/lannelio rift list").contains("Open rifts: 2"), out);
        assertTrue(says(reply("/lannelio rift list"), "[chat]  • minecraft:overworld 10, 3, 10"), out);
        assertTrue(reply("/lannelio rift clear").contains("Rifts closed: 2"), out);
        // The first `rift list` comes before `clear`, so the search starts at "Rifts closed" to
        // reach the second one.
        assertTrue(reply(out.substring(out.indexOf("Rifts closed")), "/lannelio rift list").contains("Open rifts: 0"), out);
    }

    @Test
    void corruptBlock() {
        assertTrue(says(reply("/lannelio corrupt 0 -1 0"), "[chat] ok"), out);
        // The echo line is not part of the reply, so "corrupted" can only come from the `say` that
        // runs when the block test passes.
        assertTrue(reply("/execute if block 0 -1 0 lannelio:corrupted_block run say corrupted").contains("corrupted"), out);
        assertTrue(says(reply("/lannelio corrupt 0 -64 0"), "[chat] non corrompibile"), out);
    }

    @Test
    void corruptAnimalsSparesTheTamedWolf() {
        // Two cows and one tamed wolf lie within radius 8, so a count of 2 shows that the wolf was
        // left alone.
        assertTrue(says(reply("/lannelio corruptanimals 8"), "[chat] animali corrotti: 2"), out);
        // 65 is one above the argument's maximum of 64.
        assertTrue(reply("/lannelio corruptanimals 65").contains("must not be more than 64"), out);
    }

    @Test
    void portalEndingCreepyObserverGreenMoonBoss() {
        assertTrue(says(reply("/lannelio portal stabilize"), "[chat] portale stabilizzato"), out);
        assertTrue(says(reply("/lannelio portal reset"), "[chat] portale di nuovo instabile"), out);
        // Each valid ending is echoed in upper case, for example "repair" gives "finale: REPAIR".
        for (String e : new String[] {"repair", "accept", "none"}) {
            assertTrue(says(reply("/lannelio ending " + e), "[chat] finale: " + e.toUpperCase()), out);
        }
        // An unknown ending name gets the list of valid names instead.
        assertTrue(says(reply("/lannelio ending maybe"), "[chat] repair | accept | none"), out);
        for (String k : new String[] {"flicker", "steps", "whisper", "swap", "sign"}) {
            assertTrue(says(reply("/lannelio creepy " + k), "[chat] ok"), k + "\n" + out);
        }
        assertTrue(says(reply("/lannelio creepy boo"), "[chat] tipo sconosciuto"), out);
        // Both an explicit value and no value are accepted; 1 falls below the minimum of 2.
        assertTrue(says(reply("/lannelio observer 9"), "[chat] ok"), out);
        assertTrue(says(reply("/lannelio observer"), "[chat] ok"), out);
        assertTrue(reply("/lannelio observer 1").contains("must not be less than 2"), out);
        assertTrue(reply("/lannelio greenmoon start").contains("[title] The Green Moon"), out);
        assertTrue(reply("/lannelio greenmoon status").contains("Green moon: true"), out);
        assertTrue(says(reply("/lannelio greenmoon stop"), "[chat] ok"), out);
        assertTrue(says(reply("/lannelio boss reset"), "[chat] ok"), out);
    }

    @Test
    void permissionLevels() {
        // "/lannelio boss reset" is typed three times, so each level's check cuts the transcript
        // at its op marker and reads only the commands after it.
        String op3 = out.substring(out.indexOf("[host] Dev op level 3"));
        // At level 3 `selftest` is refused while `boss reset` still works. At level 2 `corruption
        // get` works but `boss reset` is refused. At level 0 the whole root command is unknown.
        assertTrue(reply(op3, "/lannelio selftest").contains("Incorrect argument"), op3);
        assertTrue(says(reply(op3, "/lannelio boss reset"), "[chat] ok"), out);
        String op2 = out.substring(out.indexOf("[host] Dev op level 2"));
        assertTrue(reply(op2, "/lannelio corruption get").contains("World corruption:"), op2);
        assertTrue(reply(op2, "/lannelio boss reset").contains("Incorrect argument"), op2);
        String op0 = out.substring(out.indexOf("[host] Dev op level 0"));
        assertTrue(reply(op0, "/lannelio corruption get").contains("Unknown command"), op0);
    }
}
