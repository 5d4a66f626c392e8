/*
 * Keeps the mod's per-world state in one saved-data object on the overworld's data storage,
 * fetched through get(server). It holds story progress (corruption, act, ending, boss, Titan, sky
 * portal, New Game+ level), rift and lantern positions tagged with their dimension, and per-player
 * bitmasks for diary pages and hints. Every mutator calls method_80 after changing a field so the
 * change is written on the next save. method_75 serializes every field to NBT, and load rebuilds
 * them, falling back to defaults for keys an older save lacks. GreenMoon reads and updates the
 * moon and Titan fields, and Guide uses the hint bitmask.
 */
package com.lannelio.world;

import com.lannelio.core.WorldCorruption;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class LannelioWorldData extends class_18 {

    private static final String NAME = "lannelio";
    /**
     * get uses this factory: LannelioWorldData::new builds empty data when nothing is saved yet,
     * and load rebuilds it from an existing tag.
     */
    private static final class_18.class_8645<LannelioWorldData> FACTORY =
        new class_18.class_8645<>(LannelioWorldData::new, LannelioWorldData::load, null);

    /**
     * Corruption starts at 0, and its purged flag is saved and restored next to the value.
     */
    private final WorldCorruption corruption = new WorldCorruption(0);
    /**
     * -1 means no day has been recorded yet, and load keeps -1 when the LastDay key is absent.
     */
    private long lastDay = -1L;
    /**
     * Insertion-ordered sets, so method_75 writes rifts and lanterns in the order they were added.
     * Adding the same dimension and position twice leaves a single entry.
     */
    private final Set<class_4208> rifts = new LinkedHashSet<>();
    private final Set<class_4208> lanterns = new LinkedHashSet<>();
    /**
     * Each map goes from player UUID to an int bitmask, and a player with no entry reads as 0,
     * meaning nothing unlocked or shown.
     */
    private final Map<UUID, Integer> diaryPages = new HashMap<>();
    private final Map<UUID, Integer> hints = new HashMap<>();
    private boolean greenMoonActive;
    /**
     * Integer.MIN_VALUE marks that no arena origin has been set, and load restores it when ArenaY
     * is missing.
     */
    private int arenaY = Integer.MIN_VALUE;
    private boolean bossDefeated;
    @Nullable private UUID bossUuid;
    @Nullable private UUID titanUuid;
    /**
     * GreenMoon.tick compares this to the current day, so a moon that set cannot rise again on the
     * same day.
     */
    private long lastGreenMoonDay = -1L;
    private boolean titanDefeatedOnce;
    @Nullable private class_4208 skyPortal;
    /** Ultimo atto raggiunto (per l'annuncio della progressione). */
    private com.lannelio.core.StoryRules.Act lastAct = com.lannelio.core.StoryRules.Act.BUG;
    /** Portale stabilizzato. */
    private boolean portalStabilized;
    /** Ultimo finale raggiunto. */
    private com.lannelio.core.StoryRules.Ending ending = com.lannelio.core.StoryRules.Ending.NONE;
    /** Livello New Game+ (0 = partita base). */
    private int ngLevel;

    /** Atto narrativo corrente (da corruzione + boss). */
    public com.lannelio.core.StoryRules.Act act() {
        // Not stored: the act is recomputed on each call from the current corruption value and the
        // boss flag.
        return com.lannelio.core.StoryRules.act(corruption.value(), bossDefeated);
    }

    /** Ultimo atto annunciato (default = atto corrente per i mondi vecchi). */
    public com.lannelio.core.StoryRules.Act lastAct() { return lastAct; }

    public void setLastAct(com.lannelio.core.StoryRules.Act act) {
        this.lastAct = act;
        method_80();
    }

    public boolean portalStabilized() { return portalStabilized; }

    public void setPortalStabilized(boolean v) {
        this.portalStabilized = v;
        method_80();
    }

    public com.lannelio.core.StoryRules.Ending ending() { return ending; }

    public void setEnding(com.lannelio.core.StoryRules.Ending v) {
        this.ending = v;
        method_80();
    }

    /** Livello New Game+. */
    public int ngLevel() { return ngLevel; }

    public void setNgLevel(int v) {
        this.ngLevel = v;
        method_80();
    }

    /** Accesso al dato salvato sull'overworld. */
    public static LannelioWorldData get(MinecraftServer server) {
        // Always reads from the overworld's storage, so every dimension shares one instance under
        // the name "lannelio".
        return server.method_30002().method_17983().method_17924(FACTORY, NAME);
    }

    public WorldCorruption corruption() { return corruption; }

    public void setCorruption(int value) {
        corruption.set(value);
        method_80();
    }

    /** Imposta la corruzione in modo forzato. */
    public void setCorruptionForced(int value) {
        corruption.setForced(value);
        method_80();
    }

    public long lastDay() { return lastDay; }

    public void setLastDay(long day) {
        this.lastDay = day;
        method_80();
    }

    /** Lanterne Elettriche accese, per dimensione. */
    public void addLantern(class_5321<class_1937> dim, class_2338 pos) {
        // Only marks the data dirty when the set actually changed, so re-adding an existing
        // lantern costs no save.
        if (lanterns.add(class_4208.method_19443(dim, pos.method_10062()))) method_80();
    }

    public void removeLantern(class_5321<class_1937> dim, class_2338 pos) {
        if (lanterns.remove(class_4208.method_19443(dim, pos))) method_80();
    }

    /** Una lanterna accesa è vicina? */
    public boolean lanternNear(class_5321<class_1937> dim, class_2338 pos, double range) {
        double r2 = range * range;
        for (class_4208 g : lanterns) {
            // Dimensions are compared with ==, relying on registry keys being shared instances.
            // method_10262 yields a squared distance, so it is checked against range squared: a
            // range of 16 allows up to 256.
            if (g.comp_2207() == dim && g.comp_2208().method_10262(pos) <= r2) return true;
        }
        return false;
    }

    /** Pagine del Diario sbloccate da un giocatore (bitmask: bit N-1 = pagina N). */
    public int diaryPages(UUID player) {
        return diaryPages.getOrDefault(player, 0);
    }

    /** Sblocca una pagina del Diario. Ritorna false se era già letta. */
    public boolean unlockDiaryPage(UUID player, int page) {
        int mask = diaryPages(player);
        // Page N maps to bit N-1: page 1 gives mask 1, page 3 gives mask 4. Pages are expected in
        // 1..32, since Java takes the shift amount modulo 32.
        int bit = 1 << (page - 1);
        if ((mask & bit) != 0) return false;
        diaryPages.put(player, mask | bit);
        method_80();
        return true;
    }

    /** Origine Y dell'arena del boss. */
    public int arenaY() { return arenaY; }

    public void setArenaY(int y) {
        this.arenaY = y;
        method_80();
    }

    /** UUID del boss attivo. */
    @Nullable
    public UUID bossUuid() { return bossUuid; }

    public void setBossUuid(@Nullable UUID uuid) {
        this.bossUuid = uuid;
        method_80();
    }

    /** UUID del Titano attivo. */
    @Nullable
    public UUID titanUuid() { return titanUuid; }

    public void setTitanUuid(@Nullable UUID uuid) {
        this.titanUuid = uuid;
        method_80();
    }

    /** Il boss è stato sconfitto? */
    public boolean bossDefeated() { return bossDefeated; }

    public void setBossDefeated(boolean v) {
        this.bossDefeated = v;
        method_80();
    }

    /** Segna un suggerimento come mostrato al giocatore (bit in mappa). true se nuovo. */
    public boolean markHint(UUID player, int bit) {
        // Here the argument is the bit index itself, not a page number. Guide passes hint ordinals
        // 0 to 12 and bit 31 for the one-time diary gift, so both share this mask. 1 << 31 is
        // negative but still isolates one bit.
        int mask = hints.getOrDefault(player, 0);
        if ((mask & (1 << bit)) != 0) return false;
        hints.put(player, mask | (1 << bit));
        method_80();
        return true;
    }

    /** Dimentica le pagine del Diario lette dal giocatore. */
    public void forgetDiary(UUID player) {
        // Dirty only if the player actually had pages recorded.
        if (diaryPages.remove(player) != null) method_80();
    }

    /** Luna Verde attualmente sorta? (sopravvive ai riavvii). */
    public boolean greenMoonActive() { return greenMoonActive; }

    public void setGreenMoonActive(boolean active) {
        this.greenMoonActive = active;
        method_80();
    }

    /** Giorno in cui è sorta l'ultima Luna Verde (per non ripeterla subito). */
    public long lastGreenMoonDay() { return lastGreenMoonDay; }

    public void setLastGreenMoonDay(long day) {
        this.lastGreenMoonDay = day;
        method_80();
    }

    /** Il Titano è mai stato abbattuto? */
    public boolean titanDefeatedOnce() { return titanDefeatedOnce; }

    /**
     * Can only raise the flag, while restoreTitanDefeated below can also clear it.
     */
    public void setTitanDefeatedOnce() {
        this.titanDefeatedOnce = true;
        method_80();
    }

    /** Ripristina il flag del Titano abbattuto. */
    public void restoreTitanDefeated(boolean value) {
        this.titanDefeatedOnce = value;
        method_80();
    }

    /** Posizione del portale sospeso nel cielo, se esiste. */
    @Nullable
    public class_4208 skyPortal() { return skyPortal; }

    public void setSkyPortal(@Nullable class_4208 pos) {
        this.skyPortal = pos;
        method_80();
    }

    /** Le fenditure attive. */
    public Set<class_4208> rifts() { return rifts; }

    /** Registra una nuova fenditura. */
    public void addRift(class_5321<class_1937> dim, class_2338 pos) {
        if (rifts.add(class_4208.method_19443(dim, pos.method_10062()))) method_80();
    }

    /** Rimuove una fenditura. */
    public void removeRift(class_5321<class_1937> dim, class_2338 pos) {
        if (rifts.remove(class_4208.method_19443(dim, pos))) method_80();
    }

    /** Conta le fenditure entro {@code range} da {@code pos} nella stessa dimensione. */
    public long riftsNear(class_5321<class_1937> dim, class_2338 pos, double range) {
        // Counts rather than tests. GreenMoon.pickTarget calls this with range 128, so rifts up to
        // a squared distance of 16384 in the same dimension are counted.
        double r2 = range * range;
        return rifts.stream()
            .filter(g -> g.comp_2207() == dim)
            .filter(g -> g.comp_2208().method_10262(pos) <= r2)
            .count();
    }

    // --- Persistenza ---

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        // Keys written here must match the ones read in load. A renamed key falls back to that
        // field's default on the next load.
        tag.method_10569("Corruption", corruption.value());
        tag.method_10556("Purged", corruption.isPurged());
        tag.method_10544("LastDay", lastDay);
        class_2499 list = new class_2499();
        for (class_4208 g : rifts) {
            class_2487 t = new class_2487();
            t.method_10582("Dim", g.comp_2207().method_29177().toString());
            // Positions are packed into one long with method_10063, and load unpacks them with
            // method_10092.
            t.method_10544("Pos", g.comp_2208().method_10063());
            list.add(t);
        }
        tag.method_10566("Rifts", list);
        tag.method_10556("GreenMoon", greenMoonActive);
        class_2499 lanternList = new class_2499();
        for (class_4208 g : lanterns) {
            class_2487 t = new class_2487();
            t.method_10582("Dim", g.comp_2207().method_29177().toString());
            t.method_10544("Pos", g.comp_2208().method_10063());
            lanternList.add(t);
        }
        tag.method_10566("Lanterns", lanternList);
        class_2487 pages = new class_2487();
        diaryPages.forEach((uuid, mask) -> pages.method_10569(uuid.toString(), mask));
        tag.method_10566("DiaryPages", pages);
        class_2487 hintTag = new class_2487();
        hints.forEach((uuid, mask) -> hintTag.method_10569(uuid.toString(), mask));
        tag.method_10566("Hints", hintTag);
        tag.method_10544("LastGreenMoonDay", lastGreenMoonDay);
        tag.method_10556("TitanDefeated", titanDefeatedOnce);
        tag.method_10569("ArenaY", arenaY);
        tag.method_10556("BossDefeated", bossDefeated);
        tag.method_10582("LastAct", lastAct.name());
        tag.method_10556("PortalStabilized", portalStabilized);
        tag.method_10582("Ending", ending.name());
        tag.method_10569("NgLevel", ngLevel);
        // UUID and portal keys are written only when set, and load checks for their presence
        // before reading, leaving the fields null otherwise.
        if (bossUuid != null) tag.method_25927("BossUuid", bossUuid);
        if (titanUuid != null) tag.method_25927("TitanUuid", titanUuid);
        if (skyPortal != null) {
            tag.method_10582("PortalDim", skyPortal.comp_2207().method_29177().toString());
            tag.method_10544("PortalPos", skyPortal.comp_2208().method_10063());
        }
        return tag;
    }

    /**
     * Starts from a fresh instance and fills each field, so any key absent from the tag keeps the
     * default chosen here or in the field initializers.
     */
    private static LannelioWorldData load(class_2487 tag, class_7225.class_7874 registries) {
        LannelioWorldData data = new LannelioWorldData();
        // The purged flag is restored before the value is applied, so set runs with the saved
        // purged state in place.
        data.corruption.restorePurged(tag.method_10577("Purged"));
        data.corruption.set(tag.method_10550("Corruption"));
        data.lastDay = tag.method_10545("LastDay") ? tag.method_10537("LastDay") : -1L;
        // Type 10 selects compound entries. An entry whose Dim string fails to parse is dropped
        // instead of being stored with a null dimension.
        for (class_2520 element : tag.method_10554("Rifts", 10)) {
            class_2487 t = (class_2487) element;
            class_2960 dim = class_2960.method_12829(t.method_10558("Dim"));
            if (dim != null) {
                // The parsed id becomes a key in the dimension registry, matching the keys that
                // addRift receives.
                data.rifts.add(class_4208.method_19443(
                    class_5321.method_29179(class_7924.field_41223, dim),
                    class_2338.method_10092(t.method_10537("Pos"))));
            }
        }
        data.greenMoonActive = tag.method_10577("GreenMoon");
        for (class_2520 element : tag.method_10554("Lanterns", 10)) {
            class_2487 t = (class_2487) element;
            class_2960 dim = class_2960.method_12829(t.method_10558("Dim"));
            if (dim != null) {
                data.lanterns.add(
                    class_4208.method_19443(class_5321.method_29179(class_7924.field_41223, dim),
                        class_2338.method_10092(t.method_10537("Pos"))));
            }
        }
        // A key that is not a valid UUID makes UUID.fromString throw, and that single entry is
        // skipped while the others still load.
        class_2487 hintTag = tag.method_10562("Hints");
        for (String key : hintTag.method_10541()) {
            try {
                data.hints.put(UUID.fromString(key), hintTag.method_10550(key));
            } catch (IllegalArgumentException ignored) {
            }
        }
        class_2487 pages = tag.method_10562("DiaryPages");
        for (String key : pages.method_10541()) {
            try {
                data.diaryPages.put(UUID.fromString(key), pages.method_10550(key));
            } catch (IllegalArgumentException ignored) {
                // chiave malformata: ignorata
            }
        }
        // Same -1 default as the field, so a save without the key can get a Green Moon on any day.
        data.lastGreenMoonDay = tag.method_10545("LastGreenMoonDay")
            ? tag.method_10537("LastGreenMoonDay") : -1L;
        data.titanDefeatedOnce = tag.method_10577("TitanDefeated");
        data.arenaY = tag.method_10545("ArenaY") ? tag.method_10550("ArenaY") : Integer.MIN_VALUE;
        data.bossDefeated = tag.method_10577("BossDefeated");
        // bossDefeated is already loaded, so the act() fallback sees it. An unknown LastAct name
        // resets lastAct to act(); an unknown Ending name leaves ending at NONE.
        try {
            data.lastAct = tag.method_10545("LastAct")
                ? com.lannelio.core.StoryRules.Act.valueOf(tag.method_10558("LastAct"))
                : data.act();
        } catch (IllegalArgumentException e) {
            // valore sconosciuto: riparti dall'atto attuale
            data.lastAct = data.act();
        }
        try {
            data.ending = tag.method_10545("Ending")
                ? com.lannelio.core.StoryRules.Ending.valueOf(tag.method_10558("Ending"))
                : com.lannelio.core.StoryRules.Ending.NONE;
        } catch (IllegalArgumentException e) {
            data.ending = com.lannelio.core.StoryRules.Ending.NONE;
        }
        // senza il dato, il portale è stabilizzato se il boss è già stato sconfitto
        data.portalStabilized = tag.method_10545("PortalStabilized")
            ? tag.method_10577("PortalStabilized") : data.bossDefeated;
        // A missing NgLevel reads as 0, the base game.
        data.ngLevel = tag.method_10550("NgLevel");
        data.bossUuid = tag.method_25928("BossUuid") ? tag.method_25926("BossUuid") : null;
        data.titanUuid = tag.method_25928("TitanUuid") ? tag.method_25926("TitanUuid") : null;
        // PortalPos is read only when PortalDim exists and parses, and otherwise skyPortal stays
        // null.
        class_2960 pdim = tag.method_10545("PortalDim")
            ? class_2960.method_12829(tag.method_10558("PortalDim")) : null;
        if (pdim != null) {
            data.skyPortal = class_4208.method_19443(
                class_5321.method_29179(class_7924.field_41223, pdim),
                class_2338.method_10092(tag.method_10537("PortalPos")));
        }
        return data;
    }
}
