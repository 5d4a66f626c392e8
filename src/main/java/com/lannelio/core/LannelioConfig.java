package com.lannelio.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configurazione per-utente.
 *
 * <p>{@link #load} non lancia MAI: file rotto → copia di backup del rotto + default riscritti;
 * campi malati → corretti o riportati ai default e file riscritto.
 */
public final class LannelioConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("Lannelio/Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // --- limiti dei valori numerici ---

    public static final double RIFT_FREQUENCY_MIN = 0.0;
    public static final double RIFT_FREQUENCY_MAX = 3.0;
    public static final int GREEN_MOON_MIN = 1;
    public static final int GREEN_MOON_MAX = 30;
    public static final int RADIUS_MIN = 4;
    public static final int RADIUS_MAX = 32;

    // --- default ---

    public HorrorIntensity horrorIntensity = HorrorIntensity.NORMALE;
    public boolean jumpscares = true;
    /** Moltiplicatore della frequenza dei rift, tra RIFT_FREQUENCY_MIN e RIFT_FREQUENCY_MAX. */
    public double riftFrequency = 1.0;
    /** Intervallo tra due lune verdi. */
    public int greenMoonInterval = 7;
    /** Raggio massimo della corruzione. */
    public int corruptionMaxRadius = 12;
    /** Abilita gli effetti a schermo. */
    public boolean screenEffects = true;

    public static LannelioConfig defaults() {
        return new LannelioConfig();
    }

    /**
     * Riporta i valori nei limiti; NaN e null tornano ai default.
     *
     * @return true se qualcosa è stato toccato (→ riscrivi il file)
     */
    public boolean clamp() {
        boolean changed = false;
        if (horrorIntensity == null) {
            horrorIntensity = HorrorIntensity.NORMALE;
            changed = true;
        }
        // This must come before the range clamp. Math.min and Math.max pass NaN through, so a NaN
        // value would never come back into range.
        if (Double.isNaN(riftFrequency)) {
            riftFrequency = 1.0;
            changed = true;
        }
        // Infinities land on the bounds; for example, +∞ becomes 3.0.
        double p = Math.max(RIFT_FREQUENCY_MIN, Math.min(RIFT_FREQUENCY_MAX, riftFrequency));
        if (p != riftFrequency) {
            riftFrequency = p;
            changed = true;
        }
        int gm = Math.max(GREEN_MOON_MIN, Math.min(GREEN_MOON_MAX, greenMoonInterval));
        if (gm != greenMoonInterval) {
            greenMoonInterval = gm;
            changed = true;
        }
        int r = Math.max(RADIUS_MIN, Math.min(RADIUS_MAX, corruptionMaxRadius));
        if (r != corruptionMaxRadius) {
            corruptionMaxRadius = r;
            changed = true;
        }
        return changed;
    }

    /** Jumpscare attivi solo se abilitati dall'utente e permessi dall'intensità. */
    public boolean jumpscaresEffective() {
        // Throws on a null horrorIntensity, so call only after load() or clamp().
        return jumpscares && horrorIntensity.jumpscaresAllowed();
    }

    /**
     * Carica il config: un file rotto viene copiato accanto e sostituito dai default, i campi
     * validi sopravvivono, quelli malati vengono corretti.
     */
    public static LannelioConfig load(Path file) {
        LannelioConfig config = defaults();
        // True by default so a missing file gets the defaults written out. A parsed file is
        // rewritten only if something was corrected.
        boolean rewrite = true;
        // A directory or other non-regular path is treated like a missing file.
        if (Files.isRegularFile(file)) {
            try {
                String text = Files.readString(file, StandardCharsets.UTF_8);
                JsonElement root = JsonParser.parseString(text);
                if (!root.isJsonObject()) {
                    throw new IllegalStateException("la radice non è un oggetto JSON");
                }
                boolean fixed = config.readFrom(root.getAsJsonObject());
                // clamp() runs even when readFrom already fixed something, and either result
                // triggers the rewrite.
                rewrite = config.clamp() | fixed;
            } catch (Exception e) { // NOSONAR: config difettoso di qualunque forma non deve crashare il gioco
                LOGGER.warn("Config {} non valido ({}), uso i valori di default", file, e.getMessage());
                // Fields already read from the broken file are dropped; the whole config goes back
                // to defaults.
                config = defaults();
                // When the copy succeeds, rewrite is still true, so the defaults then replace the
                // broken file.
                if (!backupBroken(file)) {
                    // senza copia di backup il file rotto non viene sovrascritto
                    LOGGER.error("Copia di backup fallita: non sovrascrivo {}, valori di default solo in memoria", file);
                    return config;
                }
            }
        }
        if (rewrite) {
            config.save(file);
        }
        return config;
    }

    /**
     * Legge campo per campo: un valore malato tocca SOLO il suo campo.
     *
     * @return true se qualche campo presente era malato → il file va riscritto pulito
     */
    private boolean readFrom(JsonObject json) {
        boolean fixed = false;
        if (json.has("horrorIntensity")) {
            try {
                // Locale.ROOT keeps the upper-casing independent of the system locale, so "incubo"
                // maps to INCUBO everywhere. A JSON null or a non-string value also lands in the
                // catch.
                horrorIntensity = HorrorIntensity.valueOf(json.get("horrorIntensity").getAsString()
                        .toUpperCase(Locale.ROOT));
            } catch (RuntimeException e) { // NOSONAR: valore sconosciuto → NORMALE
                LOGGER.warn("horrorIntensity non valido, uso NORMALE");
                horrorIntensity = HorrorIntensity.NORMALE;
                fixed = true;
            }
        }
        // Strings such as "true" are not accepted; only a JSON boolean counts.
        Boolean js = readBoolean(json, "jumpscares");
        if (js != null) {
            jumpscares = js;
        } else if (json.has("jumpscares")) {
            // presente ma non booleano: resta il default e il file va riscritto
            fixed = true;
        }
        Boolean se = readBoolean(json, "screenEffects");
        if (se != null) {
            screenEffects = se;
        } else if (json.has("screenEffects")) {
            fixed = true;
        }
        Double rf = readNumber(json, "riftFrequency");
        if (rf != null) {
            // No fix flag here: an out-of-range value is corrected by clamp(), whose result
            // triggers the rewrite.
            riftFrequency = rf; // clamp() lo riporta nei limiti
        } else if (json.has("riftFrequency")) {
            fixed = true;
        }
        Double gm = readNumber(json, "greenMoonInterval");
        if (gm != null) {
            // Integer fields are clamped on read: a changed value rewrites the file.
            greenMoonInterval = clampToInt(gm, GREEN_MOON_MIN, GREEN_MOON_MAX);
            fixed |= greenMoonInterval != gm;
        } else if (json.has("greenMoonInterval")) {
            fixed = true;
        }
        Double r = readNumber(json, "corruptionMaxRadius");
        if (r != null) {
            corruptionMaxRadius = clampToInt(r, RADIUS_MIN, RADIUS_MAX);
            fixed |= corruptionMaxRadius != r;
        } else if (json.has("corruptionMaxRadius")) {
            fixed = true;
        }
        return fixed;
    }

    /** Il booleano alla chiave, o null se manca o non è un booleano. */
    private static Boolean readBoolean(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        if (e != null) {
            LOGGER.warn("{} non è un booleano, tengo il valore di default", key);
        }
        return null;
    }

    /** Il numero alla chiave, o null se manca o non è un numero. */
    private static Double readNumber(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsDouble();
        }
        if (e != null) {
            LOGGER.warn("{} non è un numero, tengo il valore di default", key);
        }
        return null;
    }

    /** I limiti si applicano nel double, prima della conversione a int. */
    private static int clampToInt(double value, int min, int max) {
        // E.g. 7.9 → 7, 1e12 → 30 and -3 → 1 for the green moon. NaN casts to 0, which clamp()
        // then raises to the minimum.
        return (int) Math.max(min, Math.min(max, value));
    }

    public void save(Path file) {
        try {
            Files.createDirectories(file.getParent());
            // Gson writes every instance field, defaults included, so the saved file always lists
            // all keys.
            Files.writeString(file, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Impossibile salvare il config {}: {}", file, e.getMessage());
        }
    }

    /** Copia il file rotto accanto, con suffisso ".broken". @return false se la copia è fallita. */
    private static boolean backupBroken(Path file) {
        try {
            // E.g. config.json is copied to config.json.broken, and an earlier backup with the
            // same name is replaced.
            Files.copy(file, file.resolveSibling(file.getFileName() + ".broken"),
                    StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LOGGER.error("Impossibile salvare la copia del config rotto: {}", e.getMessage());
            return false;
        }
    }
}
