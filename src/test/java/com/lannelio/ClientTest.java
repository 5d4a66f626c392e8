/*
 * Plays single-player client sessions through Play.run, or Play.with when launch arguments are
 * added, and checks the host's printed screen, draw, hud, sound, chat and payload lines. Most
 * scripts wait one tick and press escape first, so the opening film is out of the way. Colours are
 * compared as red, green and blue parsed from six hex digits, and screen listings are cut into
 * blocks by the helpers at the end. Config and client state files in the temporary directory are
 * read back to check what was saved.
 */
package com.lannelio;

import static com.lannelio.Play.count;
import static com.lannelio.Play.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J2, J4, J56-J65: the client side in single player, read through what the host prints. */
class ClientTest {
    /** The film opens on the first client tick; escape skips it. */
    private static final String WAIT = "wait 1";
    /**
     * Pressed after WAIT, once the film is open, so escape closes the film rather than reaching
     * the world.
     */
    private static final String SKIP_FILM = "key escape";
    /**
     * Space-separated, so the render test can both summon each entity and look for lannelio:name=
     * in the entity draw line.
     */
    private static final String ENTITIES = "glitch_serpent corrupted_animal ocean_monster grass_monster observer checker_monster"
            + " titan sky_rift original_error error_copy corrupted_golem data_bomb";

    @TempDir Path dir;

    @Test
    void fabricClientStartRendersEveryEntityBlockEntityAndParticle() {
        List<String> in = new ArrayList<>(List.of(WAIT, SKIP_FILM, "/gamemode creative"));
        // Twelve entities two blocks apart from x -11 land on x -11 to 11, all at z 14.
        int x = -11;
        for (String e : ENTITIES.split(" ")) {
            in.add("/summon lannelio:" + e + " " + x + " 4 14");
            x += 2;
        }
        // The rift and the corrupted block each give the block entity draw line one entry.
        in.addAll(List.of("/lannelio rift spawn 0 4 8", "/lannelio corrupt 2 3 8"));
        for (String p : List.of("glitch_pixel", "green_shard", "data_cube", "shockwave")) {
            in.add("/particle lannelio:" + p + " 0 6 6 0.2 0.2 0.2 0.1 3"); // sent by the server, spawned by the client
        }
        in.addAll(List.of("frame", "stop"));
        String out = Play.run(dir, in.toArray(String[]::new));
        assertTrue(out.contains("[host] entrypoint client: com.lannelio.fabric.client.LannelioFabricClient"), out);
        String entities = line(out, "[draw] entities ");
        for (String e : ENTITIES.split(" ")) assertTrue(entities.contains("lannelio:" + e + "="), entities);
        // The regex also fixes their order: glitch_rift before corrupted_block.
        assertTrue(line(out, "[draw] block entities ").matches(".*glitch_rift=1.*corrupted_block=1.*"), out);
        String vertices = line(out, "[draw] vertices ");
        for (String p : List.of("glitch_pixel", "green_shard", "data_cube", "shockwave")) {
            assertTrue(vertices.contains("(lannelio:particle/" + p + ")"), vertices); // drawn by the mod's provider
        }
        // No [error] line may appear anywhere in the session.
        assertFalse(out.contains("[error]"), out);
    }

    @Test
    void modMenuFactoryOpensTheConfigScreenAndDoneSavesIt() throws Exception {
        // One click on Horror moves it from the listed Normal to the saved INCUBO. Jumpscares and
        // Screen effects are clicked once each and saved as false.
        String out = Play.run(dir, WAIT, SKIP_FILM, "key escape", "click Mods", "click Horror", "click Jumpscares",
                "click Screen effects", "click Done", "stop");
        assertTrue(out.contains("[screen] open LannelioConfigScreen \"Lannelio Settings\"\n"
                + "[screen] LannelioConfigScreen \"Lannelio Settings\"\n[screen] [Horror intensity: Normal]\n"
                + "[screen] [Jumpscares: ON]"), out);
        assertTrue(out.contains("[screen] [Done]"), out);
        assertTrue(out.contains("[screen] close LannelioConfigScreen\n[screen] open class_433"), out); // back to its parent
        // Read after the session ends, so this is what Done wrote to disk.
        JsonObject cfg = json(dir.resolve("config/lannelio.json"));
        assertEquals("INCUBO", cfg.get("horrorIntensity").getAsString());
        assertFalse(cfg.get("jumpscares").getAsBoolean());
        assertFalse(cfg.get("screenEffects").getAsBoolean());
    }

    @Test
    void neoForgeConfigScreenFactorySlidersSaveOnEscape() throws Exception {
        // Slider rows at y 117 (rift frequency, 0..30 tenths) and 141 (green moon, 1..30 days), x 120..360.
        String out = Play.with(dir, new String[] {"--neoforge"}, WAIT, SKIP_FILM, "key escape", "click Mods",
                "click 300 127", "click 359 151", "key escape", "stop");
        // Click x 300 is three quarters along the 120..360 track, about 22.5 of 30 tenths,
        // expected to show as x2.3. x 359, at the right end, gives 30 days.
        assertTrue(out.contains("[screen] [Rift frequency: x2.3]"), out);
        assertTrue(out.contains("[screen] [Green Moon every (days): 30]"), out);
        JsonObject cfg = json(dir.resolve("config/lannelio.json"));
        // Only escape was pressed after the sliders, so closing the screen is what saved them.
        assertEquals(2.3, cfg.get("riftFrequency").getAsDouble(), 1e-9);
        assertEquals(30, cfg.get("greenMoonInterval").getAsInt());
    }

    @Test
    void openingFilmPlaysOnceProtectsThePlayerAndClosesAtItsEnd() throws Exception {
        // Damage 5 ticks in meets the film's protection. After 1340 more ticks the film has ended,
        // and the damage 30 ticks later applies.
        String first = Play.run(dir, "wait 5", "/damage Dev 4", "wait 1340", "screen", "wait 30", "/damage Dev 4", "stop");
        assertEquals(1, count(first, "[screen] open FilmScreen"), first);
        assertTrue(CommandsTest.reply(first, "/damage Dev 4").contains("cannot take damage"), first);
        assertTrue(first.contains("| The world is breaking. Fix it, or learn to live in it."), first); // its last shot
        assertTrue(first.contains("[screen] close FilmScreen\n[payload] lannelio:intro_state -> server"), first); // ~68 s of ticks
        assertEquals(2, count(first, "[payload] lannelio:intro_state -> server"), first);
        assertTrue(first.contains("Applied 4.0 damage to Dev"), first);
        // The film is remembered in the client state file, so the second session on the same
        // directory shows no film and sends no intro_state.
        assertTrue(Files.readString(dir.resolve("config/lannelio-client-state.json")).contains("\"introSeen\": true"));
        String again = Play.run(dir, "wait 40", "stop");
        assertFalse(again.contains("FilmScreen"), again);
        assertFalse(again.contains("intro_state"), again);
    }

    @Test
    void glitchSkyThenEndingCinematicThenChoiceReachesTheStory() {
        // Shared start of the three damage commands. Each appends an amount, 300, 150 and 1000,
        // aimed at the boss in the glitch dimension.
        String dmg = "/execute in lannelio:glitch_dimension run damage @e[type=lannelio:original_error,limit=1] ";
        // Stabilizes the portal, puts a sky rift at 0.5 4 5.5 and moves the player onto it. Eighty
        // ticks later the player is sent to 0.5 65 10.5 in the glitch dimension before the boss is
        // damaged.
        String out = Play.run(dir, WAIT, SKIP_FILM, "/gamemode creative", "/lannelio portal stabilize",
                "/summon lannelio:sky_rift 0.5 4 5.5 {State:1}", "wait 20", "/tp @p 0.5 5 5.5", "wait 80",
                "/execute in lannelio:glitch_dimension run tp @p 0.5 65 10.5", "wait 60",
                dmg + "300 minecraft:out_of_world", "wait 50", dmg + "150 minecraft:out_of_world", "wait 160",
                dmg + "1000 minecraft:out_of_world", "wait 200", "key escape", "key escape", "screen", "click Repair", "stop");
        // The log from the teleport onto the rift onward.
        String glitch = out.substring(out.indexOf("[chat] Teleported Dev to 0.500000, 5.000000"));
        assertTrue(glitch.contains("[draw] sky #AA7FAA fog "), glitch); // the flashing sky of the glitch dimension
        // At least one of two further sky colours must show as well.
        assertTrue(glitch.contains("[draw] sky #FFBFFF fog ") || glitch.contains("[draw] sky #463446 fog "), glitch);
        String end = out.substring(out.indexOf("[payload] lannelio:ending -> Dev"));
        assertTrue(end.contains("[screen] open IntroScreen\n"), end);
        // The ending slides are drawn over black from textures under gui/ending/slide_.
        assertTrue(end.contains("drawn fill #FF000000, lannelio:textures/gui/ending/slide_"), end);
        // Once the cinematic closes, the choice screen opens straight after the intro_state
        // payload.
        assertTrue(end.contains("[screen] close IntroScreen\n[payload] lannelio:intro_state -> server\n"
                + "[screen] open EndingChoiceScreen \"The Original Error is gone\""), end);
        String choice = end.substring(end.indexOf("open EndingChoiceScreen"));
        // The Repair button is listed before the choice payload is sent, so the click landed on a
        // button that was shown.
        assertTrue(choice.indexOf("[screen] [Repair Lannelio]") < choice.indexOf("[payload] lannelio:ending_choice -> server"), choice);
        assertTrue(choice.contains("[chat] Dev chose: Repair Lannelio"), choice);
        assertEquals(1, count(choice, "close EndingChoiceScreen"), choice); // the escape key did not close it
        // The choice is announced before the screen closes.
        assertTrue(choice.indexOf("Dev chose") < choice.indexOf("close EndingChoiceScreen"), choice);
    }

    @Test
    void diaryShowsUnlockedAndLockedPagesTurnsByKeysAndClicksAndReplaysTheFilm() {
        // Corruption is set to 50 so the guide shows it, and one page item is used before the
        // diary is opened.
        List<String> in = new ArrayList<>(List.of(WAIT, SKIP_FILM, "/gamemode creative", "/lannelio corruption set 50",
                "hold lannelio:diary_page", "use", "hold lannelio:glitch_diary", "use", "screen", "click 332 213")); // right turner
        for (int i = 0; i < 14; i++) in.add("key right"); // the last one is past page 14
        in.addAll(List.of("click 149 213", "key left", "click 342 61", "click Skip", "stop")); // left turner, replay badge
        String out = Play.run(dir, in.toArray(String[]::new));
        Matcher found = Pattern.compile("\\[actionbar] Diary page (\\d+) of 10 found!").matcher(out);
        assertTrue(found.find(), out);
        // The number of the page the item unlocked, which the script does not fix.
        int page = Integer.parseInt(found.group(1));
        List<String> shown = blocks(out, "[screen] DiaryScreen");
        // The first listing is the guide, showing corruption at 50%.
        assertTrue(shown.get(0).contains("| Guide\n[screen] | Corruption 50%"), shown.get(0));
        List<String> order = new ArrayList<>();
        for (String b : shown) {
            Matcher m = Pattern.compile("\\| Page (\\d+)/14").matcher(b);
            // A listing with no Page n/14 line counts as 0, the guide.
            String n = m.find() ? m.group(1) : "0";
            order.add(n);
            boolean locked = b.contains("| This page is still missing.");
            // Only the unlocked page is open. The other pages up to 10 must be locked, and pages
            // 11 to 14 are not checked.
            if (n.equals(String.valueOf(page))) assertFalse(locked, b);
            else if (!n.equals("0") && Integer.parseInt(n) <= 10) assertTrue(locked, b);
        }
        // From the guide, the click and 13 key presses walk through pages 1 to 14, and the
        // fourteenth press adds no listing. The left click and left key then go back to 13 and 12.
        assertEquals(List.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "13", "12"),
                order.subList(0, 17));
        // Starts at the first consume after the diary was held: the use that replays the film.
        String replay = out.substring(out.indexOf("[host] use -> consume\n", out.indexOf("glitch_diary")));
        assertTrue(replay.contains("[screen] open FilmScreen"), replay);
        assertTrue(replay.contains("[screen] close FilmScreen"), replay);
    }

    @Test
    void heatCorruptionAndGreenMoonReachSoundSkyFogMoonAndBattleMusic() {
        // Corruption 100 and two rifts run for 1200 ticks before a frame. A green moon then runs
        // for 500 ticks and another frame is drawn.
        String out = Play.run(dir, WAIT, SKIP_FILM, "/gamemode creative", "/lannelio corruption set 100",
                "/lannelio rift spawn 6 4 6", "/lannelio rift spawn -6 4 -6", "wait 1200", "frame",
                "/lannelio greenmoon start", "wait 500", "frame", "stop");
        String before = out.substring(0, out.indexOf("[cmd] /lannelio greenmoon start"));
        // Before the moon, the heat payload must reach the player before the static sound plays.
        assertTrue(before.indexOf("[payload] lannelio:glitch_heat -> Dev") < before.indexOf("[sound] lannelio:glitch_static "), before);
        // The session's first sky line is the plain day sky, used as the baseline.
        int[] day = rgb(line(out, "[draw] sky #"));
        int[] purple = rgb(lastLine(before, "[draw] sky #"));
        // Toward purple: green falls more than 0x20 below the day's, and red's lead over green
        // grows by more than 0x20.
        assertTrue(purple[1] < day[1] - 0x20 && purple[0] - purple[1] > day[0] - day[1] + 0x20, before); // toward purple
        int[] dayFog = rgb(line(out, "[draw] sky #"), "fog #");
        int[] purpleFog = rgb(lastLine(before, "[draw] sky #"), "fog #");
        // The same test, applied to the fog colour of the same two lines.
        assertTrue(purpleFog[1] < dayFog[1] - 0x20 && purpleFog[0] - purpleFog[1] > dayFog[0] - dayFog[1] + 0x20, before);
        String moon = out.substring(out.indexOf("[cmd] /lannelio greenmoon start"));
        assertTrue(moon.contains("[sound] lannelio:green_moon_ambience ambient volume 0.70 pitch 1.00 (loop)"), moon);
        assertTrue(moon.contains("[draw] moon lannelio:textures/environment/green_moon_phases.png"), moon);
        assertTrue(moon.contains("[particle] client lannelio:green_shard"), moon);
        assertTrue(moon.contains("[sound] lannelio:titan_battle_theme music"), moon);
        int[] green = rgb(lastLine(moon, "[draw] sky #"));
        // Green moon sky: green is more than 0x20 above red and also above blue.
        assertTrue(green[1] > green[0] + 0x20 && green[1] > green[2], moon);
        // Quitting: the client leaves (its sounds stop) before the server stops.
        assertTrue(moon.indexOf("[sound] stop lannelio:green_moon_ambience") < moon.indexOf("[chat] Dev left the game"), moon);
        assertFalse(out.contains("[error]"), out);
    }

    @Test
    void jumpscareFlickerAndShakeReachTheScreen() throws Exception {
        // The config file is written before the session starts, so INCUBO applies from its first
        // tick.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/lannelio.json"), "{\"horrorIntensity\":\"INCUBO\"}");
        // Midnight and observer 2 lead to the jumpscare, then a flicker follows, then a titan
        // killed by out_of_world damage for the shake.
        String out = Play.run(dir, WAIT, SKIP_FILM, "/time set midnight", "/lannelio observer 2", "wait 40",
                "/lannelio creepy flicker", "wait 1", "/summon lannelio:titan 0 4 12", "wait 2",
                "/damage @e[type=lannelio:titan,limit=1] 10000 minecraft:out_of_world", "wait 1", "frame", "wait 60", "frame", "stop");
        String scare = out.substring(out.indexOf("[payload] lannelio:jumpscare -> Dev"));
        assertTrue(scare.contains("[sound] lannelio:jumpscare master"), scare);
        assertTrue(scare.contains("fill #FF000000, lannelio:textures/gui/jumpscare.png"), scare);
        String flicker = out.substring(out.indexOf("[payload] lannelio:creepy -> Dev"));
        // The flicker's first hud line must end with that fill.
        assertTrue(line(flicker, "[hud] ").endsWith("fill #E605030A"), flicker);
        String shake = out.substring(out.indexOf("[payload] lannelio:shake -> Dev"));
        // The first camera line after the shake is tilted. The last, after 60 more ticks, is level
        // again.
        assertFalse(line(shake, "[draw] camera ").endsWith("tilt 0.00 0.00 0.00"), shake);
        assertTrue(lastLine(shake, "[draw] camera ").endsWith("tilt 0.00 0.00 0.00"), shake); // worn off
    }

    @Test
    void glitchedEffectDrawsEdgesAndGlitchedHeartsAndEdgesFollowScreenEffects() {
        // Ten seconds of Glitched and two ticks, then Screen effects is switched off in the menu.
        // After 202 more ticks, the effect is over.
        String out = Play.run(dir, WAIT, SKIP_FILM, "/effect give @p lannelio:glitched 10", "wait 2",
                "key escape", "click Mods", "click Screen effects", "click Done", "key escape", "wait 2", "wait 200", "stop");
        String on = out.substring(out.indexOf("Applied effect lannelio:glitched"));
        // With screen effects on, the hud shows glitched hearts and a two-part gradient.
        assertTrue(line(on, "[hud] ").matches(".*lannelio:hud/heart/glitched_full x\\d.*, gradient x2"), on);
        String off = on.substring(on.indexOf("[screen] close class_433"));
        String hud = line(off, "[hud] ");
        // With them off, the glitched hearts stay but the gradient is gone.
        assertTrue(hud.contains("lannelio:hud/heart/glitched_full") && !hud.contains("gradient"), off);
        assertTrue(lastLine(off, "[hud] ").matches(".*minecraft:hud/heart/full x\\d.*"), off); // effect over
    }

    @Test
    void truthGogglesOutlineGrassMonstersAndObserversWithin48Blocks() {
        // The goggles are used, a grass monster is placed 10 blocks away and an observer 60. After
        // a frame the observer moves to 40, and then the goggles are taken off.
        String out = Play.run(dir, WAIT, SKIP_FILM, "hold lannelio:truth_goggles", "use", "/summon lannelio:grass_monster 0 4 10",
                "/summon lannelio:observer 0 4 60", "wait 5", "frame", "/tp @e[type=lannelio:observer] 0 4 40", "wait 5",
                "/item replace entity @p armor.head with minecraft:air", "wait 2", "stop");
        String far = out.substring(out.indexOf("[cmd] /summon lannelio:observer"), out.indexOf("[cmd] /tp "));
        assertTrue(far.contains("[draw] outline on lannelio:grass_monster"), far);
        // At 60 blocks the observer is drawn but not outlined. At 40, inside 48, it is outlined.
        assertTrue(far.contains("lannelio:observer=1") && !far.contains("outline on lannelio:observer"), far); // drawn, 60 away
        String near = out.substring(out.indexOf("[cmd] /tp "));
        assertTrue(near.indexOf("[draw] outline on lannelio:observer") < near.indexOf("[cmd] /item"), near);
        // Removing the goggles turns both outlines off.
        assertTrue(near.contains("[draw] outline off lannelio:grass_monster"), near);
        assertTrue(near.contains("[draw] outline off lannelio:observer"), near);
    }

    /**
     * Matches the prefix only at the start of a line by searching with the newline before it, so
     * the very first line of out is never found. Fails the test when there is no match.
     */
    private static String line(String out, String prefix) {
        int i = out.indexOf("\n" + prefix);
        assertTrue(i >= 0, "no line " + prefix + "\n" + out);
        int end = out.indexOf('\n', i + 1);
        return out.substring(i + 1, end < 0 ? out.length() : end);
    }

    private static String lastLine(String out, String prefix) {
        // Cuts out from the last match, keeping its leading newline, so line() finds that one.
        int i = out.lastIndexOf("\n" + prefix);
        return line(out.substring(i), prefix);
    }

    private static int[] rgb(String skyLine) {
        return rgb(skyLine, "sky #");
    }

    /**
     * Parses the six hex digits after key; for example, sky #AA7FAA gives 170, 127, 170. c >> 16
     * needs no mask because the parsed value fits in 24 bits.
     */
    private static int[] rgb(String line, String key) {
        int i = line.indexOf(key) + key.length();
        int c = Integer.parseInt(line.substring(i, i + 6), 16);
        return new int[] {c >> 16, c >> 8 & 0xFF, c & 0xFF};
    }

    /** The listings of a screen: each from its header line to the next line that is not the screen's. */
    private static List<String> blocks(String out, String header) {
        // Each listing starts at the header followed by a space and a quote. It runs through the
        // lines after it that begin with [screen] | or [screen] drawn. The next header is searched
        // from one past this one.
        List<String> list = new ArrayList<>();
        for (int i = out.indexOf(header + " \""); i >= 0; i = out.indexOf(header + " \"", i + 1)) {
            int end = i;
            do end = out.indexOf('\n', end + 1); while (end >= 0 && out.startsWith("[screen] |", end + 1)
                    || end >= 0 && out.startsWith("[screen] drawn", end + 1));
            list.add(out.substring(i, end < 0 ? out.length() : end));
        }
        return list;
    }


}
