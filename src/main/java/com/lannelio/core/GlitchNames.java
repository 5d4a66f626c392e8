package com.lannelio.core;

import java.util.Random;

/**
 * Nomi "glitchati" deterministici: glifi presi da {@link #BASES} con segni diacritici
 * combinanti, stabili per seme e mai più lunghi di {@link #MAX_LENGTH}.
 */
public final class GlitchNames {

    /** Lunghezza massima del nome generato. */
    public static final int MAX_LENGTH = 32;

    private static final String BASES = "\u16a0\u16a2\u16a6\u16a8\u16b1\u16b2\u16b7\u16b9\u16ba\u16be\u16c1\u16c3\u16c7\u16c8\u16c9\u16ca\u16cf\u16d2\u16d6\u16d7\u16da\u16dc\u16de\u16df\u0250\u0253\u0255\u0256\u0258\u025e\u0260\u0263\u0264\u0265\u0267\u026e\u0270\u0271\u0272\u0274\u0275\u0278\u0279\u027b\u027d\u0280\u0281\u0282\u0283\u0284\u0286\u0287\u0288\u0289\u028a\u028b\u028c\u028d\u028e\u0290\u0291\u0292\u0294\u0295\u0296\u0298\u0299\u029b\u029c\u029d\u029e\u029f\u02a0\u02a1\u02a2\u02a3\u02a4\u02a5\u02a6\u02a7\u02a8\u02a9\u02aa\u02ab\u02ac\u02ad\u046a\u046c\u046e\u0470\u0472\u0474\u0476\u0478\u047a\u047c\u047e\u0480\u0482\u048a\u048c\u048e\u0490\u0492\u0494\u0496\u0498\u049a\u049c\u049e\u04a0\u04a2\u04a4\u04a6\u04a8\u04aa\u04ac\u04ae\u04b0\u04b2\u04b4\u04b6\u04b8\u04ba\u04bc\u04be\u04c1\u04c3\u04c5\u04c7\u04c9\u04cb\u04cd\u01c2\u01c1\u01c0\u01c3\u2e38\u2021\u2020\u03de\u03e0\u03e1\u03e2\u03e3\u03e4\u03e5\u03e6\u03e7\u03e8\u03e9\u03ea\u03eb\u03ec\u03ed\u03ee\u03ef"; // NOSONAR: glifi come dati, non identificatori

    private static final char MARK_FIRST = 0x0300;
    private static final char MARK_LAST = 0x036F;

    private GlitchNames() {
    }

    /** Nome per {@code localSeed}: stabile per seme, sempre entro {@link #MAX_LENGTH}. */
    public static String generate(long localSeed) {
        // Same seed, same name. Changing the XOR constant, BASES or the order of r calls changes
        // every name for existing seeds.
        final Random r = new Random(localSeed ^ 0xB5FEAFE733L);
        // A name has 5 to 9 glyphs, each carrying 0 to 2 marks, so it is 5 to 27 chars long.
        final int count = 5 + r.nextInt(5);
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The mark count is drawn before the cap, so the random sequence does not depend on
            // it.
            int marks = r.nextInt(3);
            // limita i segni perché restino posto per i glifi mancanti entro MAX_LENGTH
            final int remainingBases = count - i - 1;
            marks = Math.max(0, Math.min(marks, MAX_LENGTH - sb.length() - 1 - remainingBases));
            sb.append(BASES.charAt(r.nextInt(BASES.length())));
            for (int m = 0; m < marks; m++) {
                // 0x0300..0x036F is the Combining Diacritical Marks block, 112 code points. Every
                // glyph and mark is one char, so sb.length() counts them directly.
                sb.append((char) (MARK_FIRST + r.nextInt(MARK_LAST - MARK_FIRST + 1)));
            }
        }
        return sb.toString();
    }
}
