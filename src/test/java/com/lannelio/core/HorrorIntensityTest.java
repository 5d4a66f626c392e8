/*
 * Checks the three HorrorIntensity constants: only LIEVE disallows jumpscares, and translationKey
 * lower-cases the constant name without using the default locale.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class HorrorIntensityTest {

    @Test
    void onlyLieveForbidsJumpscares() {
        assertFalse(HorrorIntensity.LIEVE.jumpscaresAllowed());
        assertTrue(HorrorIntensity.NORMALE.jumpscaresAllowed());
        assertTrue(HorrorIntensity.INCUBO.jumpscaresAllowed());
    }

    @Test
    void translationKeyIsLowerCasedIndependentlyOfTheDefaultLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.forLanguageTag("tr-TR")); // dotless ı for "I"
            assertEquals("lannelio.intensity.incubo", HorrorIntensity.INCUBO.translationKey());
            assertEquals("lannelio.intensity.lieve", HorrorIntensity.LIEVE.translationKey());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
