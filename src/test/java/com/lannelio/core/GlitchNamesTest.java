/*
 * Checks that GlitchNames.generate is deterministic per seed and always builds names the same way.
 * Each name is 5 to 9 base glyphs from the private BASES table, each followed by at most two
 * combining marks. The result stays within MAX_LENGTH.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class GlitchNamesTest {

    /**
     * Range of the Unicode combining diacritical marks block, the only characters counted as
     * marks.
     */
    private static boolean isMark(char c) {
        return c >= 0x0300 && c <= 0x036F;
    }

    @Test
    void namesAreStablePerSeed() {
        // Existing seeds must keep their names across versions.
        assertEquals("\u04c1\u0300\u16a6\u0337\u049c\u03ea\u0301\u04a8\u0348\u028c", GlitchNames.generate(0));
        assertEquals("\u0264\u03e7\u030d\u0470\u16b2\u0308\u0494\u034d\u035d\u03ee\u0360\u0299\u0369\u0304\u16d6",
                GlitchNames.generate(42));
        assertEquals(GlitchNames.generate(-7L), GlitchNames.generate(-7L));
    }

    @Test
    void namesAreFiveToNineGlyphsEachWithAtMostTwoMarks() throws Exception {
        // Reads the private BASES table by reflection, so glyphs are checked against the
        // generator's own table without copying it.
        Field f = GlitchNames.class.getDeclaredField("BASES");
        f.setAccessible(true);
        String bases = (String) f.get(null);
        Set<String> names = new HashSet<>();
        int minGlyphs = Integer.MAX_VALUE;
        int maxGlyphs = 0;
        int maxMarks = 0;
        for (long seed = 0; seed < 2000; seed++) {
            // The seeds step by 7919 from -5000 up to 15,825,081, so negative seeds are covered as
            // well.
            String name = GlitchNames.generate(seed * 7919 - 5000);
            names.add(name);
            assertTrue(name.length() <= GlitchNames.MAX_LENGTH, name);
            // A combining mark needs a base before it, so a name must never start with one.
            assertFalse(isMark(name.charAt(0)), name);
            int glyphs = 0;
            int run = 0;
            for (char c : name.toCharArray()) {
                if (isMark(c)) {
                    // run counts the marks after the current base and is reset by the next base.
                    // maxMarks is therefore the longest mark run.
                    maxMarks = Math.max(maxMarks, ++run);
                } else {
                    assertTrue(bases.indexOf(c) >= 0, "glyph not from BASES: " + name);
                    glyphs++;
                    run = 0;
                }
            }
            minGlyphs = Math.min(minGlyphs, glyphs);
            maxGlyphs = Math.max(maxGlyphs, glyphs);
        }
        // Exact equality, not a bound, requires both 5 and 9 glyphs, and a run of two marks, to
        // actually occur among the 2000 seeds.
        assertEquals(5, minGlyphs);
        assertEquals(9, maxGlyphs);
        assertEquals(2, maxMarks);
        // At most ten of the 2000 seeds may repeat an earlier name.
        assertTrue(names.size() > 1990, "seeds should give different names");
    }
}
