/*
 * Exercises LannelioConfig: its defaults, the ranges clamp enforces, the jumpscare switch and how
 * load treats each kind of file. A missing file gets the defaults written out. A file that does
 * not parse is copied to lannelio.json.broken and replaced by defaults, but it is left untouched
 * if that copy fails. A file with bad fields gets each field corrected and the whole file
 * rewritten. A valid file, or one with missing keys, is read and left byte for byte as it is.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LannelioConfigTest {

    @TempDir
    Path dir;

    /**
     * Fails with an exception if the file is not a single JSON object, so every call also checks
     * the format that load wrote.
     */
    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /**
     * The six expected defaults: NORMALE intensity, jumpscares on, rift frequency 1.0, a
     * green-moon interval of 7, a radius of 12 and screen effects on.
     */
    private static void assertDefaults(LannelioConfig c) {
        assertEquals(HorrorIntensity.NORMALE, c.horrorIntensity);
        assertTrue(c.jumpscares);
        assertEquals(1.0, c.riftFrequency);
        assertEquals(7, c.greenMoonInterval);
        assertEquals(12, c.corruptionMaxRadius);
        assertTrue(c.screenEffects);
    }

    @Test
    void clampRestoresNullAndNaNAndPullsValuesIntoRange() {
        LannelioConfig c = LannelioConfig.defaults();
        // clamp reports whether it changed anything. Both ends of each range are themselves valid,
        // so it returns false at rift frequency 0.0 and 3.0, interval 1 and 30, and radius 4 and
        // 32.
        assertFalse(c.clamp());
        c.riftFrequency = 3.0;
        c.greenMoonInterval = 1;
        c.corruptionMaxRadius = 32;
        assertFalse(c.clamp());
        c.riftFrequency = 0.0;
        c.greenMoonInterval = 30;
        c.corruptionMaxRadius = 4;
        assertFalse(c.clamp());

        c.horrorIntensity = null;
        // NaN falls back to the default 1.0 rather than a bound, and a null intensity falls back
        // to NORMALE. The out-of-range integers go to the nearest bound.
        c.riftFrequency = Double.NaN;
        c.greenMoonInterval = 0;
        c.corruptionMaxRadius = 1000;
        assertTrue(c.clamp());
        assertEquals(HorrorIntensity.NORMALE, c.horrorIntensity);
        assertEquals(1.0, c.riftFrequency);
        assertEquals(1, c.greenMoonInterval);
        assertEquals(32, c.corruptionMaxRadius);

        // Unlike NaN, the infinities clamp to the nearest bound, 3.0 and 0.0.
        c.riftFrequency = Double.POSITIVE_INFINITY;
        c.greenMoonInterval = 31;
        c.corruptionMaxRadius = 3;
        assertTrue(c.clamp());
        assertEquals(3.0, c.riftFrequency);
        assertEquals(30, c.greenMoonInterval);
        assertEquals(4, c.corruptionMaxRadius);
        c.riftFrequency = Double.NEGATIVE_INFINITY;
        assertTrue(c.clamp());
        assertEquals(0.0, c.riftFrequency);
    }

    @Test
    void jumpscaresNeedTheUserSwitchAndAnIntensityThatAllowsThem() {
        LannelioConfig c = LannelioConfig.defaults();
        assertTrue(c.jumpscaresEffective());
        c.horrorIntensity = HorrorIntensity.LIEVE;
        assertFalse(c.jumpscaresEffective());
        c.horrorIntensity = HorrorIntensity.INCUBO;
        c.jumpscares = false;
        assertFalse(c.jumpscaresEffective());
        c.jumpscares = true;
        c.horrorIntensity = null;
        // With the switch on, a null intensity throws instead of counting as not allowed.
        assertThrows(NullPointerException.class, c::jumpscaresEffective);
    }

    @Test
    void missingFileGetsTheDefaultsWrittenOut() throws IOException {
        // The file is two missing directories deep, so load must create the parents before
        // writing.
        Path file = dir.resolve("sub/dir/lannelio.json");
        assertDefaults(LannelioConfig.load(file));
        JsonObject json = read(file);
        // All six keys are written, and the intensity is stored by its upper-case constant name.
        assertEquals(6, json.size());
        assertEquals("NORMALE", json.get("horrorIntensity").getAsString());
        assertEquals(7, json.get("greenMoonInterval").getAsInt());
        assertEquals(12, json.get("corruptionMaxRadius").getAsInt());
        // a directory is treated like a missing file and the failed write is swallowed
        assertDefaults(LannelioConfig.load(dir));
    }

    @Test
    void brokenFileIsKeptAsBrokenAndReplacedByDefaults() throws IOException {
        Path file = dir.resolve("lannelio.json");
        Path backup = dir.resolve("lannelio.json.broken");
        // An older backup already exists. Each pass checks that it now holds the latest broken
        // text, so load overwrites it.
        Files.writeString(backup, "older backup");
        // The inputs are a truncated object, an array, an empty file, plain text and two objects
        // in a row, so trailing data also counts as broken. The first input sets the interval to
        // 3, but the rewritten file holds 7, so nothing read from a broken file is kept.
        for (String broken : new String[] {"{\"greenMoonInterval\": 3, \"x\": ", "[1, 2]", "", "not json", "{} {}"}) {
            Files.writeString(file, broken);
            assertDefaults(LannelioConfig.load(file));
            assertEquals(broken, Files.readString(backup));
            assertEquals(7, read(file).get("greenMoonInterval").getAsInt());
        }
    }

    @Test
    void brokenFileIsLeftAloneWhenTheBackupFails() throws IOException {
        Path file = dir.resolve("lannelio.json");
        Files.writeString(file, "{ broken");
        // The backup path is a non-empty directory, so the copy cannot replace it. Load then still
        // returns defaults, but it does not overwrite the broken file.
        Path backup = Files.createDirectory(dir.resolve("lannelio.json.broken"));
        Files.writeString(backup.resolve("occupied"), "x"); // a non-empty directory cannot be replaced
        assertDefaults(LannelioConfig.load(file));
        assertEquals("{ broken", Files.readString(file));
    }

    @Test
    void badFieldsAreCorrectedOneByOneAndTheFileRewritten() throws IOException {
        Path file = dir.resolve("lannelio.json");
        // Lower-case "incubo" is accepted. The string "false" is not a boolean, so jumpscares
        // stays at its default of true. 9 is cut to 3, 7.9 is truncated to 7 and 1e12 is cut to
        // 32, while a valid false is kept.
        Files.writeString(file, "{\"horrorIntensity\":\"incubo\",\"jumpscares\":\"false\",\"riftFrequency\":9,"
                + "\"greenMoonInterval\":7.9,\"corruptionMaxRadius\":1e12,\"screenEffects\":false}");
        LannelioConfig c = LannelioConfig.load(file);
        assertEquals(HorrorIntensity.INCUBO, c.horrorIntensity);
        assertTrue(c.jumpscares);
        assertEquals(3.0, c.riftFrequency);
        assertEquals(7, c.greenMoonInterval);
        assertEquals(32, c.corruptionMaxRadius);
        assertFalse(c.screenEffects);
        JsonObject json = read(file);
        // The rewritten file holds the corrected values, not the ones that were read.
        assertEquals(3.0, json.get("riftFrequency").getAsDouble());
        assertEquals(32, json.get("corruptionMaxRadius").getAsInt());
        assertFalse(json.get("screenEffects").getAsBoolean());

        // each bad field alone triggers the rewrite; the integer fields are clamped while reading
        Object[][] cases = {
            {"\"greenMoonInterval\":50", 30, 12, 1.0}, {"\"greenMoonInterval\":2.5", 2, 12, 1.0},
            {"\"corruptionMaxRadius\":2", 7, 4, 1.0}, {"\"riftFrequency\":-1", 7, 12, 0.0},
            {"\"corruptionMaxRadius\":\"big\"", 7, 12, 1.0}, {"\"riftFrequency\":\"fast\"", 7, 12, 1.0},
            {"\"horrorIntensity\":\"extreme\"", 7, 12, 1.0}, {"\"jumpscares\":1", 7, 12, 1.0},
            {"\"screenEffects\":null", 7, 12, 1.0}};
        // Each row is one bad key, then the expected interval, radius and rift frequency. For
        // example, 2.5 reads as 2, 50 becomes 30, -1 becomes 0.0, and strings or null fall back to
        // the defaults.
        for (Object[] k : cases) {
            String bad = "{" + k[0] + "}";
            Files.writeString(file, bad);
            c = LannelioConfig.load(file);
            assertEquals(k[1], c.greenMoonInterval, bad);
            assertEquals(k[2], c.corruptionMaxRadius, bad);
            assertEquals(k[3], c.riftFrequency, bad);
            assertEquals(HorrorIntensity.NORMALE, c.horrorIntensity, bad);
            assertTrue(c.jumpscares && c.screenEffects, bad);
            JsonObject saved = read(file);
            // The input had a single key, so six keys on disk prove the file was rewritten in
            // full.
            assertEquals(6, saved.size(), "not rewritten: " + bad);
            assertEquals(k[1], saved.get("greenMoonInterval").getAsInt(), bad);
            assertEquals(k[2], saved.get("corruptionMaxRadius").getAsInt(), bad);
        }
        // Field errors are repaired in place, so none of these cases produced a broken-file
        // backup.
        assertFalse(Files.exists(dir.resolve("lannelio.json.broken")));
    }

    @Test
    void validFileIsReadWhateverTheLocaleAndNotRewritten() throws IOException {
        Path file = dir.resolve("lannelio.json");
        String text = "{\"horrorIntensity\":\"incubo\",\"jumpscares\":false,\"riftFrequency\":0.5,"
                + "\"greenMoonInterval\":3,\"corruptionMaxRadius\":20,\"screenEffects\":false}";
        Files.writeString(file, text);
        Locale saved = Locale.getDefault();
        LannelioConfig c;
        try {
            // Upper-casing "incubo" under tr-TR would give a dotted capital İ, which would not
            // match the constant. Here it must still resolve to INCUBO.
            Locale.setDefault(Locale.forLanguageTag("tr-TR"));
            c = LannelioConfig.load(file);
        } finally {
            Locale.setDefault(saved);
        }
        assertEquals(HorrorIntensity.INCUBO, c.horrorIntensity);
        assertFalse(c.jumpscares);
        assertEquals(0.5, c.riftFrequency);
        assertEquals(3, c.greenMoonInterval);
        assertEquals(20, c.corruptionMaxRadius);
        assertFalse(c.screenEffects);
        // A fully valid file must not be rewritten, even to reformat it.
        assertEquals(text, Files.readString(file));
        // absent keys keep their defaults and do not force a rewrite either
        Files.writeString(file, "{}");
        assertDefaults(LannelioConfig.load(file));
        assertEquals("{}", Files.readString(file));
    }
}
