/*
 * Drives daily corruption, natural and placed rifts, monster rage, heat and guide messages, and
 * creepy events through Play, then checks the printed output, often just the slice after one
 * command, taken by after. Each test has a fresh temporary directory, but the heat test runs the
 * host twice in it, so the second run sees what the first saved.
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

/** J19-J24: daily corruption, natural rifts, rift life, rage, heat and guide, creepy events. */
class WorldSystemsTest {
    @TempDir Path dir;

    /** The printed lines from the first line starting with {@code from} up to the next command. */
    static String after(String out, String from) {
        // The assertion fails the test with the whole output when from is missing.
        int i = out.indexOf(from);
        assertTrue(i >= 0, "missing: " + from + "\n" + out);
        // The search starts past from, so a from that itself begins with "[cmd] /" does not end
        // its own slice; with no later command the slice runs to the end.
        int end = out.indexOf("\n[cmd] /", i + from.length());
        return out.substring(i, end < 0 ? out.length() : end);
    }

    @Test
    void aNewDayAddsThreePlusActiveRiftsAndAcceptKeepsThirtyToSixty() {
        String out = Play.run(dir, "/gamemode creative", "wait 2", "/time add 24000", "wait 2", "/lannelio corruption get",
                "/lannelio rift spawn 20 4 20", "/time add 24000", "wait 2", "/lannelio corruption get",
                "/lannelio ending accept", "/time add 24000", "wait 2", "/lannelio corruption get", "stop");
        // The trailing "\n" makes the match exact, so 3 cannot also match the start of 30.
        assertTrue(out.contains("[log] INFO Lannelio - Lannelio: nuova alba, corruzione del mondo 3\n"), out);
        assertTrue(out.contains("nuova alba, corruzione del mondo 7\n"), out); // 3 + 3 + one open rift
        assertTrue(out.contains("nuova alba, corruzione del mondo 30\n"), out); // 7 + 2, held at 30..60
        // One log line for each /time add 24000.
        assertEquals(3, count(out, "nuova alba"), out);
    }

    @Test
    void naturalRiftsOpenNearThePlayerButNeverNearALantern() {
        List<String> in = new ArrayList<>(List.of("/gamemode creative"));
        // A 7 by 7 grid of lanterns, 20 blocks apart over -60..60, placed before the first
        // 3601-tick wait and removed before the second.
        for (int x = -60; x <= 60; x += 20) for (int z = -60; z <= 60; z += 20) in.add("/setblock " + x + " 4 " + z + " lannelio:stabilizing_lantern");
        in.addAll(List.of("wait 3601", "/lannelio rift list"));
        for (int x = -60; x <= 60; x += 20) for (int z = -60; z <= 60; z += 20) in.add("/setblock " + x + " 4 " + z + " air");
        in.addAll(List.of("wait 3600", "/lannelio rift list", "stop"));
        String out = Play.run(dir, in.toArray(String[]::new));
        // Splitting on the list command leaves lists[1] and lists[2] as the output after the first
        // and second listing.
        String[] lists = out.split("\\[cmd] /lannelio rift list");
        assertTrue(lists[1].contains("[chat] Open rifts: 0"), out); // one guaranteed roll, every spot within 16 of a lantern
        assertTrue(lists[2].contains("[chat] Open rifts: 1"), out);
        Matcher m = Pattern.compile("Fessura terrestre a (-?\\d+), (-?\\d+), (-?\\d+)").matcher(out);
        assertTrue(m.find(), out);
        // Horizontal distance of the rift from 0.5, 0.5; its y is ignored.
        double d = Math.hypot(Integer.parseInt(m.group(1)) - 0.5, Integer.parseInt(m.group(3)) - 0.5);
        assertTrue(d >= 23 && d <= 65, "rift at " + d + " blocks");
    }

    @Test
    void riftsSpawnPredatorsSpreadConvertPlantAndCollapseAfterRepair() {
        // The water box spans 10..20 in x and z, so the rift at 15 1 15 opens underwater and the
        // one at -15 4 -15 on land, with cows and a pig placed near it.
        List<String> in = new ArrayList<>(List.of("/gamemode creative", "/time set night", "/fill 10 1 10 20 6 20 water",
                "/lannelio rift spawn 15 1 15", "/lannelio rift spawn -15 4 -15", "/data merge block -15 4 -15 {Age:36000L}", // radius 7
                "/summon cow -12 4 -12", "/summon cow -12 4 -14", "/summon cow -14 4 -12", "/summon pig -18 4 -18",
                "wait 810", "/data get block 15 1 15", "/kill @e[type=lannelio:ocean_monster]", "/kill @e[type=lannelio:glitch_serpent]",
                "/kill @e[type=lannelio:corrupted_animal]", "wait 25"));
        for (int i = 0; i < 12; i++) in.addAll(List.of("/data merge block -15 4 -15 {Age:28799L}", "wait 1")); // radius 6, night predators
        for (int i = 0; i < 20; i++) in.addAll(List.of("/data merge block -15 4 -15 {Age:299L}", "wait 1")); // grass planting rolls
        in.addAll(List.of("/kill @e[type=lannelio:glitch_serpent]", "/kill @e[type=lannelio:checker_monster]",
                "/kill @e[type=lannelio:grass_monster]", "/lannelio ending repair", "wait 41", "/lannelio rift list", "stop"));
        String out = Play.run(dir, in.toArray(String[]::new));
        assertTrue(out.contains("Fessura subacquea a 15, 1, 15"), out);
        assertEquals(2, count(out, "[sound] lannelio:rift_open at"), out);
        assertTrue(after(out, "[cmd] /data get block 15 1 15").contains("{Age:810L,"), out); // the client ticks its own copy
        // The kill right after the 810-tick wait finds three ocean monsters.
        assertTrue(after(out, "[cmd] /kill @e[type=lannelio:ocean_monster]").contains("Killed 3 entities"), out);
        String serpents = after(out, "[cmd] /kill @e[type=lannelio:glitch_serpent]");
        assertTrue(serpents.contains("Killed 3 entities"), out);
        // Only requires that at least one corrupted animal exists, not a count.
        assertFalse(after(out, "[cmd] /kill @e[type=lannelio:corrupted_animal]").contains("No entity was found"), out);
        assertTrue(Pattern.compile("\\[particle] lannelio:glitch_pixel x10 at -(\\d|1\\d|2[0-2])\\.5").matcher(out).find(), out); // a block near the land rift
        // late starts at the last serpent kill, after the age loops, so the three slices below
        // read the predators spawned there, not the first kills.
        String late = out.substring(out.lastIndexOf("[cmd] /kill @e[type=lannelio:glitch_serpent]"));
        assertFalse(after(late, "[cmd] /kill @e[type=lannelio:glitch_serpent]").contains("No entity"), out);
        assertFalse(after(late, "[cmd] /kill @e[type=lannelio:checker_monster]").contains("No entity"), out);
        assertFalse(after(late, "[cmd] /kill @e[type=lannelio:grass_monster]").contains("No entity"), out);
        // At least two implosions, as two rifts were open.
        assertTrue(count(after(out, "[cmd] /lannelio ending repair"), "[sound] lannelio:rift_implode") >= 2, out);
        assertTrue(after(out, "[cmd] /lannelio rift list").contains("[chat] Open rifts: 0"), out);
        assertTrue(out.contains("[sound] lannelio:rift_hum at"), out); // the client side of the rift
    }

    @Test
    void monstersNearAPlayerRageAtSeventyAndCalmDownBelow() {
        // Each command string is both typed and used as the key for after, so the echo and the
        // check cannot drift apart.
        String near = "/attribute @e[type=zombie,limit=1,sort=nearest] minecraft:generic.follow_range get";
        String far = "/attribute @e[type=zombie,limit=1,sort=furthest] minecraft:generic.follow_range get";
        String speed = "/attribute @e[type=zombie,limit=1,sort=nearest] minecraft:generic.movement_speed get";
        // The queries sort the zombie at 5 4 5 as nearest and the one at 90 4 5 as furthest; 100
        // ticks pass after each corruption change.
        String out = Play.run(dir, "/gamemode creative", "/summon zombie 5 4 5", "/summon zombie 90 4 5", "/lannelio corruption set 80",
                "wait 100", near, speed, far, "/lannelio corruption set 20", "wait 100", near, "stop");
        assertTrue(after(out, "[cmd] " + near).contains("follow_range for Zombie is 52.5"), out); // 35 + 50 %
        assertTrue(after(out, "[cmd] " + speed).contains("movement_speed for Zombie is 0.2645"), out); // 0.23 + 15 %
        // The far zombie keeps its base 35, so the rage reaches only monsters near a player.
        assertTrue(after(out, "[cmd] " + far).contains("is 35.0"), out);
        // after finds the first echo, so lastIndexOf first cuts the output down to the second near
        // query, made after corruption dropped to 20.
        assertTrue(after(out.substring(out.lastIndexOf("[cmd] " + near)), "[cmd] " + near).contains("is 35.0"), out);
    }

    @Test
    void heatGoesOutEveryHundredTicksAndGuideHintsAndAwardsComeOnce() {
        // A rift at 6 4 6 and 300 ticks give three heat payloads, one per 100 ticks, alongside the
        // first-time guide hints and advancement.
        String first = Play.run(dir, "/gamemode creative", "/lannelio rift spawn 6 4 6", "wait 300", "stop");
        assertEquals(3, count(first, "[payload] lannelio:glitch_heat -> Dev"), first);
        assertEquals(1, count(first, "[advancement] Dev has made the advancement [A Tear in the World]"), first);
        assertEquals(1, count(first, "[chat] ✦ A glitch rift is open nearby."), first);
        assertEquals(1, count(first, "[chat] ✦ Welcome to Lannelio."), first);
        // Same directory, so the saved world is loaded: 200 ticks give two heat payloads, and
        // nothing once-only is given again.
        String second = Play.run(dir, "wait 200", "/clear", "stop");
        assertEquals(2, count(second, "[payload] lannelio:glitch_heat -> Dev"), second);
        assertFalse(second.contains("✦"), second); // welcome and rift hints were given in the first run
        assertFalse(second.contains("[advancement]"), second);
        assertTrue(after(second, "[cmd] /clear").contains("Removed 1 item(s) from Dev"), second); // the one diary of the first join
    }

    @Test
    void creepyCommandsFlickerStepWhisperSwapAndPlaceASignBehind() {
        String out = Play.run(dir, "/gamemode creative", "/lannelio creepy flicker", "/lannelio creepy steps", "wait 40",
                "/lannelio creepy whisper", "/lannelio creepy swap", "wait 61", "/lannelio creepy sign", "/lannelio creepy foo", "stop");
        assertTrue(after(out, "[cmd] /lannelio creepy flicker").contains("[payload] lannelio:creepy -> Dev"), out);
        // Five phantom steps in the slice after the command, which includes its 40-tick wait.
        assertEquals(5, count(after(out, "[cmd] /lannelio creepy steps"), "[sound] lannelio:phantom_step hostile"), out);
        assertTrue(after(out, "[cmd] /lannelio creepy whisper").contains("[sound] lannelio:whisper hostile"), out);
        String swap = after(out, "[cmd] /lannelio creepy swap");
        // Captures the whole coordinate triple of the first block update to a glitch checker.
        Matcher m = Pattern.compile("\\[host] block update (-?\\d+, -?\\d+, -?\\d+): Block\\{lannelio:glitch_checker}").matcher(swap);
        assertTrue(m.find(), out);
        // The same position later gets a grass_block update within the swap slice.
        assertTrue(swap.contains("[host] block update " + m.group(1) + ": Block{minecraft:grass_block}"), out); // sent back
        // The third number of the whisper's position is its z.
        Matcher sign = Pattern.compile("\\[sound] lannelio:whisper hostile at \\S+ \\S+ (\\S+)").matcher(after(out, "[cmd] /lannelio creepy sign"));
        assertTrue(sign.find() && Double.parseDouble(sign.group(1)) < 0, out); // the player looks to +z
        assertTrue(after(out, "[cmd] /lannelio creepy foo").contains("[chat] tipo sconosciuto"), out);
    }

    @Test
    void creepyEventsComeByThemselvesInTheDark() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/lannelio.json"), "{\"horrorIntensity\":\"INCUBO\",\"greenMoonInterval\":30}");
        // On a dedicated server with INCUBO, corruption 60, resistance and the daylight cycle
        // stopped at midnight, 12000 ticks pass with no creepy command typed.
        String out = Play.with(dir, new String[] {"--server"}, "join Dev", "/effect give Dev minecraft:resistance 1000 4",
                "/lannelio corruption set 60", "/time set midnight", "/gamerule doDaylightCycle false", "wait 12000", "stop");
        // Any one of a creepy payload or a phantom step, whisper or static sound after the
        // gamerule passes.
        assertTrue(Pattern.compile("\\[payload] lannelio:creepy -> Dev|\\[sound] lannelio:(phantom_step|whisper|glitch_static) hostile")
                .matcher(after(out, "[cmd] /gamerule doDaylightCycle false")).find(), out);
    }
}
