/*
 * Plays story features in single player through Play, building each input script from the shared
 * START and INTO_PORTAL fragments with lines and moving the clock with "wait N" tick steps.
 * Results are read back from the printed output: count tallies messages, while value and pos pull
 * NBT fields and entity positions out of /data get replies by their order of appearance. Some
 * tests write a config file into the fresh temporary directory first, so the run starts in a
 * chosen state.
 */
package com.lannelio;

import static com.lannelio.Play.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J25-J30: observer hunt, green moon, glitch dimension, boss and finale, story and endings, intro protection. */
class StoryTest {
    @TempDir Path dir;

    /** The opening film is skipped, so its damage protection ends. */
    static final String[] START = {"wait 2", "click Skip"};
    /** A green moon Titan dies, its sky rift becomes a portal, and the player stands in it (on a block). */
    static final String[] INTO_PORTAL = {"/lannelio greenmoon start", "/kill @e[type=lannelio:titan]",
        "/lannelio greenmoon stop", "wait 5",
        "/execute at @e[type=lannelio:sky_rift,limit=1] run setblock ~ ~ ~ minecraft:stone",
        "/execute at @e[type=lannelio:sky_rift,limit=1] run tp Dev ~ ~1 ~"};

    /**
     * Flattens strings and string arrays into one script in order, e.g. lines(START, "stop") gives
     * "wait 2", "click Skip", "stop"; any other argument type fails the String cast.
     */
    static String[] lines(Object... parts) {
        List<String> all = new ArrayList<>();
        for (Object p : parts) {
            if (p instanceof String[] a) all.addAll(List.of(a)); else all.add((String) p);
        }
        return all.toArray(String[]::new);
    }

    /** The n-th value of an NBT key in the printed entity data (commands typed aside), e.g. value(out, "Health", 0) = "17.0". */
    static String value(String out, String key, int n) {
        // The key must follow { or , so "Health" never matches inside "MaxHealth"; the value runs
        // to the next comma, quote, brace or bracket. Echoed [cmd] lines are blanked first, so NBT
        // typed in a command, such as {Age:36000L}, is not counted.
        Matcher m = Pattern.compile("[{,]" + key + ":\"?([^,\"}\\]]*)").matcher(out.replaceAll("(?m)^\\[cmd].*$", ""));
        // Each pass finds one more match, so n = 0 stops at the first; null when fewer than n + 1
        // values were printed.
        for (int i = 0; i <= n; i++) {
            if (!m.find()) return null;
        }
        // Drops one type suffix after a digit, turning 17.0f into 17.0 or 1b into 1; a capital L
        // suffix stays.
        return m.group(1).replaceAll("(?<=\\d)[bdfs]$", "");
    }

    /** The n-th printed entity position, e.g. "0.5d,65.0d,30.5d". */
    static String pos(String out, int n) {
        // With limit -1 empty pieces are kept; parts[0] is the text before the first "Pos:[", so
        // the n-th position opens parts[n + 1] and ends at its first ], and null means fewer
        // positions were printed.
        String[] parts = out.split("Pos:\\[", -1);
        return n + 1 < parts.length ? parts[n + 1].substring(0, parts[n + 1].indexOf(']')) : null;
    }

    @Test
    void observerAppearsInTheDarkVanishesScaresAndItsDeathLowersCorruption() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/lannelio.json"), "{\"horrorIntensity\": \"INCUBO\"}");
        // The observer summoned with 2 and the 20-tick wait come just before the only /data get of
        // Dev, so value(out, "Health", 0) reads Dev's health after that encounter.
        String out = Play.run(dir, lines(START, "/lannelio corruption set 40", "/time set midnight",
                "/lannelio observer 10", "wait 40",
                "wait 1220", "/execute if entity @e[type=lannelio:observer] run say back",
                "attack lannelio:observer", "wait 15",
                "/lannelio observer 2", "wait 20", "/data get entity Dev",
                "/lannelio observer 10", "/kill @e[type=lannelio:observer,limit=1,sort=nearest]", "/lannelio corruption get"));
        // looked at, hit, contact: three vanishings before the kill
        assertTrue(count(out, "[sound] lannelio:observer_vanish") >= 3, out);
        // after a vanishing the next one is owed in the dark, and its approach is announced
        assertTrue(out.contains("[chat] [Dev] back") && out.contains("[sound] lannelio:observer_stinger"), out);
        assertTrue(out.contains("[payload] lannelio:jumpscare -> Dev"), out);
        assertEquals("17.0", value(out, "Health", 0), out);
        // Set to 40 and read as 35 after the kill: the observer's death took 5 off.
        assertTrue(out.contains("World corruption: 35/100"), out);
    }

    @Test
    void greenMoonRisesOnScheduleForbidsSleepAndTheTitanRetreatsAtDawn() {
        // 156990 = 6 x 24000 + 12990, so the 30-tick wait crosses into night 6, which status
        // reports as last day 6; 167000 falls at 23000 of day 6 and 169000 at 1000 of day 7.
        String out = Play.run(dir, lines(START, "/gamemode creative", "/setblock 2 4 0 minecraft:red_bed",
                "/time set 156990", "wait 30", "/lannelio greenmoon status",
                "useon 2 4 0", "wait 25",
                "/lannelio corruption set 20", "wait 900",
                "/execute if entity @e[type=lannelio:glitch_serpent] run say serpents",
                "/time set 167000", "wait 25", "/lannelio greenmoon status", "wait 200",
                "/execute if entity @e[type=lannelio:titan] run say titan",
                "/execute if entity @e[type=lannelio:sky_rift] run say rift",
                "/lannelio corruption get",
                "/time set 169000", "/lannelio greenmoon start", "/time query daytime"));
        assertTrue(out.contains("[title] The Green Moon") && out.contains("Green moon: true, last day 6"), out);
        assertTrue(out.contains("[actionbar] You cannot sleep under the Green Moon."), out);
        // The say only prints if a glitch serpent exists, after corruption 20 and 900 more ticks
        // under the moon.
        assertTrue(out.contains("[chat] [Dev] serpents"), out);
        assertTrue(out.contains("[advancement] Dev has made the advancement [Green Moon]")
                && out.contains("Green moon: false, last day 6"), out);
        // it rose back into the sky, its rift closed, and the corruption grew by 10
        assertFalse(out.contains("[Dev] titan") || out.contains("[Dev] rift"), out);
        assertTrue(out.contains("World corruption: 30/100"), out);
        // started by command in daylight: night is forced
        assertTrue(out.contains("The time is 13000"), out);
    }

    @Test
    void glitchPortalRefusesWithoutCodeKeyAndLeadsToTheArenaAndBack() {
        // The four /data get replies are, in order: refused at the keyless portal, arrived in the
        // arena with the key, returned after the tp to the bridge's end, and re-entered without a
        // key, matching pos indexes 0 to 3.
        String out = Play.run(dir, lines(START, INTO_PORTAL, "wait 60", "/data get entity Dev",
                "/give Dev lannelio:code_key", "wait 10", "/data get entity Dev",
                "wait 100", "/execute in lannelio:glitch_dimension run tp Dev 0.5 65 33.5", "wait 10",
                "/data get entity Dev", "/lannelio greenmoon status",
                "wait 100", "/execute at @e[type=lannelio:sky_rift,limit=1] run tp Dev ~ ~1 ~", "wait 10",
                "/data get entity Dev"));
        // without a key the player stays on the block in the portal, and is told why
        assertTrue(pos(out, 0).matches("-?[\\d.]+d,10\\.0d,-?[\\d.]+d"), out);
        assertTrue(out.contains("[actionbar] The portal is unstable. You need a Code Key."), out);
        assertTrue(out.contains("Dev used a Code Key: the portal is stable now."), out);
        assertEquals("0.5d,65.0d,30.5d", pos(out, 1), out);
        // the exit rift at the end of the bridge leads out, four blocks east of the sky portal
        Matcher portal = Pattern.compile("portal minecraft:overworld (-?\\d+), \\d+, (-?\\d+)").matcher(out);
        assertTrue(portal.find(), out);
        // Integer plus double gives a double string, e.g. a portal at 10, 5, -3 expects
        // "14.5d,4.0d,-2.5d".
        assertEquals((Integer.parseInt(portal.group(1)) + 4.5) + "d,4.0d," + (Integer.parseInt(portal.group(2)) + 0.5) + "d",
                pos(out, 2), out);
        // stabilized once for all: back in without a key, on the arena built only once
        assertEquals("0.5d,65.0d,30.5d", pos(out, 3), out);
        // The arena is built on the first entry only, not again on the return.
        assertEquals(1, count(out, "arena della Dimensione Glitch costruita"), out);
    }

    @Test
    void originalErrorSplitsCorruptsTheArenaAndItsDeathRunsTheFinale() {
        // The two hits, 204 then 198 (402 in all), come while the boss is watched, and the two
        // clones copy only corrupted floor from the arena layer at y 64, once before the kill and
        // once 140 ticks after it.
        String out = Play.run(dir, lines(START, "/gamemode creative", "/lannelio corruption set 60",
                "/lannelio rift spawn 10 4 10", "/lannelio portal stabilize", INTO_PORTAL, "wait 10",
                "/tp Dev 0.5 65 5.5", "wait 25", "/data get entity @e[type=lannelio:original_error,limit=1]",
                "/damage @e[type=lannelio:original_error,limit=1] 204", "wait 15",
                "/execute as @e[type=lannelio:error_copy] run say copy",
                "/damage @e[type=lannelio:original_error,limit=1] 198", "wait 100",
                "/data get entity @e[type=lannelio:original_error,limit=1]",
                "/clone -20 64 -20 20 64 20 -20 100 -20 filtered lannelio:corrupted_floor",
                "/kill @e[type=lannelio:original_error]", "wait 5",
                "/data get entity @e[type=minecraft:item,limit=1,sort=nearest]",
                "wait 140", "/clone -20 64 -20 20 64 20 -20 110 -20 filtered lannelio:corrupted_floor",
                "/lannelio corruption get", "/lannelio rift list"));
        assertTrue(out.contains("Original Error has the following entity data"), out);
        assertEquals("600.0", value(out, "Health", 0), out);
        assertEquals("1", value(out, "BossPhase", 0), out);
        // Each error copy says "copy", so three matches mean three copies exist after the first
        // hit.
        assertEquals(3, count(out, "] copy"), out);
        // The second BossPhase value comes from the data printed after the 198 hit.
        assertEquals("3", value(out, "BossPhase", 1), out);
        // (?s) lets .* cross lines; a clone count of 1 or more shows the floor was corrupted
        // before the kill.
        assertTrue(out.matches("(?s).*Successfully cloned [1-9]\\d* block\\(s\\).*"), out);
        assertTrue(out.contains("Item:{id:\"lannelio:source_code\""), out);
        // finale: corruption purged, floor healed, overworld rift closed, ending sent
        assertTrue(out.contains("No blocks were cloned") && out.contains("World corruption: 0/100")
                && out.contains("Open rifts: 0") && out.contains("[payload] lannelio:ending -> Dev"), out);
    }

    @Test
    void storyActsPagesEndingChoiceAndNewGamePlus() {
        // Corruption 30, 70 and 100, each held for 40 ticks, bring Acts II, III and IV; after the
        // boss dies Repair is chosen, then using the held source code twice and Bob's join set up
        // the second boss.
        String out = Play.run(dir, lines(START, "/gamemode creative",
                "/lannelio corruption set 30", "wait 40", "/lannelio corruption set 70", "wait 40",
                "/lannelio corruption set 100", "wait 40", "/lannelio portal stabilize", INTO_PORTAL, "wait 10",
                "/tp Dev 0.5 65 5.5", "wait 25", "/kill @e[type=lannelio:original_error]", "wait 140",
                "click Skip", "click Repair", "/lannelio ending accept",
                "/execute in minecraft:overworld run tp Dev 0.5 4 0.5", "hold lannelio:source_code", "use", "use",
                "/lannelio corruption get",
                "join Bob", "/execute in lannelio:glitch_dimension run tp Bob 0.5 65 3.5",
                "/execute in lannelio:glitch_dimension run tp Dev 0.5 65 5.5", "wait 25",
                "/data get entity @e[type=lannelio:original_error,limit=1]",
                "/kill @e[type=lannelio:original_error]", "/lannelio ending accept", "/lannelio corruption get"));
        assertTrue(out.contains("[title] Act II: The Gaze") && out.contains("[title] Act III: Breaking")
                && out.contains("[title] Act IV: Crash"), out);
        // pages 11 (gaze), 12 (breaking), 13 (boss beaten), 14 (ending) for Dev before Bob joins
        String beforeBob = out.substring(0, out.indexOf("Bob joined"));
        assertEquals(4, count(beforeBob, "A new page appeared in your Glitch Diary."), out);
        assertTrue(out.contains("[title] Lannelio Repaired") && out.contains("Dev chose: Repair Lannelio"), out);
        // The accept after Repair is refused, since the ending was already chosen.
        assertTrue(out.contains("The ending was already chosen: Repair Lannelio"), out);
        assertTrue(out.contains("[title] New Game+ 2") && out.contains("World corruption: 70/100"), out);
        // two players and NG+ 1: (600 + 200) x 1.5 health, 8 x 1.25 damage
        assertTrue(out.contains("Original Error v2 has the following"), out);
        assertTrue(out.contains("max_health\",base:1200.0d") && out.contains("attack_damage\",base:10.0d"), out);
        assertTrue(out.contains("Dev chose: Accept the End") && out.contains("World corruption: 40/100"), out);
    }

    @Test
    void endingChoiceAppliesOnlyIndexOneOrTwoAfterTheBoss() {
        // The first choice comes before any boss death; 0, 3 and -1 come after it but are out of
        // range, so only the final 2 is applied.
        String out = Play.run(dir, lines(START, "/gamemode creative", "send lannelio:ending_choice 1",
                "/summon lannelio:original_error 0.5 4 10.5", "/kill @e[type=lannelio:original_error]", "wait 2",
                "send lannelio:ending_choice 0", "send lannelio:ending_choice 3", "send lannelio:ending_choice -1",
                "/lannelio corruption get", "send lannelio:ending_choice 2", "/lannelio corruption get"));
        assertEquals(5, count(out, "[payload] lannelio:ending_choice -> server"), out);
        assertEquals(1, count(out, " chose: "), out);
        // The corruption read between the rejected choices already shows 0 before the one applied
        // choice is printed.
        assertTrue(out.indexOf("World corruption: 0/100") < out.indexOf("Dev chose: Accept the End"), out);
        assertTrue(out.contains("World corruption: 40/100") && !out.contains("[error]"), out);
    }

    @Test
    void introFilmProtectsUntilItEnds() {
        String out = Play.run(dir, "wait 2", "/damage Dev 5", "click Skip", "/damage Dev 5");
        assertTrue(out.indexOf("Target either cannot take damage") < out.indexOf("Applied 5.0 damage to Dev"), out);
    }

    @Test
    void introProtectionRunsOutAfter1800TicksAndStartsOnlyOnce() throws Exception {
        // a client that saw the film already, and then says an intro started and never says it ended
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/lannelio-client-state.json"), "{\"introSeen\": true}");
        // The first send starts protection: damage at once and after 1790 ticks is refused, after
        // 10 more it lands; the repeated send does not restart it, so the hit 11 ticks later also
        // lands, giving 2 refused and 2 applied.
        String out = Play.run(dir, "send lannelio:intro_state 1", "/damage Dev 5", "wait 1790", "/damage Dev 5",
                "wait 10", "/damage Dev 5", "send lannelio:intro_state 1", "wait 11", "/damage Dev 5");
        assertEquals(2, count(out, "Target either cannot take damage"), out);
        assertEquals(2, count(out, "Applied 5.0 damage to Dev"), out);
    }
}
