/*
 * Builds the Glitch dimension's arena once and moves players in and out of it. It runs the
 * per-second boss summoning check and handles the boss's defeat, portal stabilisation, floor
 * corruption and repair. Persistent state lives in LannelioWorldData: arenaY uses
 * Integer.MIN_VALUE to mean "not built yet", and most methods return early on that value. The
 * flags bossUuid, bossDefeated and portalStabilized steer tick and the portal. ensureArena must
 * run before tick, randomArenaSpot, corruptArenaTile or healFloor can do anything, and enter calls
 * it first. The static missingChecks counter carries the spawn delay between tick calls.
 */
package com.lannelio.world;

import com.lannelio.Lannelio;
import com.lannelio.core.StoryRules;
import com.lannelio.entity.ErrorCopy;
import com.lannelio.entity.OriginalError;
import com.lannelio.entity.SkyRift;
import com.lannelio.network.EndingPayload;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModItems;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModSounds;
import com.lannelio.server.IntroProtection;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** La Dimensione Glitch: una piattaforma a scacchiera sospesa nel vuoto.
 *
 * <p>La piattaforma ha due zone: l'arena (r ≤ 20) e un ponte stretto che parte
 * dall'arena e arriva al rift d'uscita. */
public final class GlitchDimension {
    public static final class_5321<class_1937> KEY =
            class_5321.method_29179(class_7924.field_41223, Lannelio.id("glitch_dimension"));

    /**
     * Matches the z of the arrival point used in enter (30.5) and lies on the bridge, which runs
     * from z 1 to 34.
     */
    private static final int ARRIVAL_Z = 30;
    /** Raggio della piattaforma, e quindi del bordo dell'arena. */
    public static final int ARENA_RADIUS = 20;

    private GlitchDimension() {}

    /**
     * Returns null when the server has no level for KEY; enter and tick both stop in that case.
     */
    @Nullable
    public static class_3218 level(MinecraftServer server) {
        return server.method_3847(KEY);
    }

    public static boolean isGlitch(class_1937 level) {
        return level.method_27983() == KEY;
    }

    /** Porta il giocatore all'arena, costruendola se serve. */
    public static void enter(class_3222 player) {
        // Without the dimension the player stays where they are.
        class_3218 dim = level(player.field_13995);
        if (dim == null) return;
        // ensureArena returns floor + 1, so the player lands on the bridge surface facing yaw 180.
        int y = ensureArena(dim);
        player.method_51850(100);
        player.method_14251(dim, 0.5, y, 30.5, 180, 0);
        dim.method_8396(null, class_2338.method_49637(0, y, ARRIVAL_Z), ModSounds.RIFT_OPEN.get(),
                class_3419.field_15256, 1.5f, 0.6f);
    }

    /** Riporta il giocatore al rift nel cielo, o allo spawn del mondo se non c'è. */
    public static void exit(class_3222 player) {
        class_3218 over = player.field_13995.method_30002();
        LannelioWorldData saved = LannelioWorldData.get(player.field_13995);
        var portal = saved.skyPortal();
        player.method_51850(100);
        // The rift position is used only when it is recorded for class_1937.field_25179. The
        // player is placed 4 blocks along +x from it, at the surface height of that column, facing
        // yaw 90.
        if (portal != null && portal.comp_2207() == class_1937.field_25179) {
            class_2338 p = portal.comp_2208();
            int y = over.method_8624(class_2902.class_2903.field_13203, p.method_10263() + 4, p.method_10260());
            player.method_14251(over, p.method_10263() + 4.5, y, p.method_10260() + 0.5, 90, 0);
        } else {
            // Fallback: the centre of the world's spawn block in the same level.
            class_2338 s = over.method_43126();
            player.method_14251(over, s.method_10263() + 0.5, s.method_10264(), s.method_10260() + 0.5, 0, 0);
        }
    }

    /** Costruisce l'arena una volta sola; restituisce la y d'arrivo sopra il pavimento. */
    public static int ensureArena(class_3218 dim) {
        LannelioWorldData data = LannelioWorldData.get(dim.method_8503());
        // Once built, the stored floor y is reused, so the arena is never rebuilt or moved.
        if (data.arenaY() != Integer.MIN_VALUE) return data.arenaY() + 1;

        dim.method_8497(0, 0); // carica il chunk centrale prima di leggerne l'altezza
        int ground = dim.method_8624(class_2902.class_2903.field_13197, 0, 0);
        // If the centre column is within 10 blocks of the level's minimum height (an empty
        // column), the floor goes to y 64. Otherwise it sits at the ground height, capped 40 below
        // the level's top: ground 100 stays 100, and ground 300 in a level topping at 320 becomes
        // 280.
        int floor = ground < dim.method_31607() + 10 ? 64 : Math.min(ground, dim.method_31600() - 40);

        class_2680 checker = ModBlocks.GLITCH_CHECKER.get().method_9564();
        class_2680 inverted = ModBlocks.GLITCH_CHECKER_INVERTED.get().method_9564();
        // The loop bounds cover both zones. The arena is the disc x² + z² ≤ 400 (radius 20); the
        // bridge is 5 wide (|x| ≤ 2) and runs from z 1 to 34. Each column gets the alternating
        // tile, a plain checker layer below, and 14 blocks above overwritten with
        // class_2246.field_10124.
        for (int x = -22; x <= 22; x++) {
            for (int z = -22; z <= 36; z++) {
                boolean arena = x * x + z * z <= 400;
                boolean bridge = Math.abs(x) <= 2 && z > 0 && z <= 34;
                if (!arena && !bridge) continue;
                dim.method_8652(new class_2338(x, floor, z), ((x + z) & 1) == 0 ? checker : inverted, 2);
                dim.method_8652(new class_2338(x, floor - 1, z), checker, 2);
                for (int h = 1; h <= 14; h++) {
                    dim.method_8652(new class_2338(x, floor + h, z), class_2246.field_10124.method_9564(), 2);
                }
            }
        }

        // Pilastri a scacchiera lungo il bordo dell'arena.
        for (int i = 0; i < 8; i++) {
            // Eight pillars sit 45° apart, offset 22.5°, at radius 19. For i = 0 the rounding
            // gives (18, 7), and 18² + 7² = 373 ≤ 400 keeps it on the arena.
            double a = i * Math.PI / 4 + Math.PI / 8;
            int px = (int) Math.round(Math.cos(a) * 19);
            int pz = (int) Math.round(Math.sin(a) * 19);
            // This parses as 3 + ((i × 5) % 6), giving heights 3, 8, 7, 6, 5, 4, 3, 8 for i = 0…7.
            int height = 3 + i * 5 % 6;
            for (int h = 1; h <= height; h++) {
                dim.method_8652(new class_2338(px, floor + h, pz),
                        ((h & 1) == 0 ? checker : inverted), 2);
            }
        }

        // Il rift d'uscita in fondo al ponte.
        SkyRift exit = ModEntities.SKY_RIFT.get().method_5883(dim);
        // If the entity cannot be created, the arena is still recorded as built, but without an
        // exit rift.
        if (exit != null) {
            // At z 33.5 the rift sits on the last bridge row, past the arrival point at 30.5.
            exit.method_5808(0.5, floor + 1, 33.5, 0, 0);
            exit.makeExit();
            dim.method_8649(exit);
        }

        // Storing the floor here is what makes the early return at the top fire on every later
        // call.
        data.setArenaY(floor);
        Lannelio.LOGGER.info("Lannelio: arena della Dimensione Glitch costruita a y={}", floor);
        return floor + 1;
    }

    /** Controlli consecutivi in cui il boss registrato non risulta vivo. */
    private static int missingChecks;

    /**
     * Runs once every 20 server ticks, only while someone is in the dimension, the arena exists
     * and the boss is not yet defeated.
     */
    public static void tick(MinecraftServer server) {
        if (server.method_3780() % 20 != 0) return;
        class_3218 dim = level(server);
        if (dim == null || dim.method_18456().isEmpty()) return;
        LannelioWorldData data = LannelioWorldData.get(server);
        if (data.bossDefeated() || data.arenaY() == Integer.MIN_VALUE) return;

        // L'evocazione scatta solo se qualcuno è dentro l'arena.
        boolean inArena = data != null && dim.method_18456().stream().anyMatch(p -> !p.method_7325()
                && p.method_23317() * p.method_23317() + p.method_23321() * p.method_23321() < 324.0
                && Math.abs(p.method_23318() - data.arenaY()) < 12.0);
        if (!inArena) {
            // Leaving the arena resets the countdown, so the full delay starts again on return.
            missingChecks = 0;
            return;
        }

        // Se il boss registrato non risulta vivo, si aspettano dieci controlli
        // prima di evocarne uno nuovo.
        if (data.bossUuid() != null) {
            // A living OriginalError with the stored UUID cancels the countdown.
            if (dim.method_14190(data.bossUuid()) instanceof OriginalError b && b.method_5805()) {
                missingChecks = 0;
                return;
            }
            // With checks every 20 ticks, a missing boss is replaced on the tenth consecutive
            // failed check, about 200 ticks later. When no UUID is stored at all, the boss spawns
            // on the first qualifying check.
            if (++missingChecks < 10) return;
        }
        missingChecks = 0;

        OriginalError boss = ModEntities.ORIGINAL_ERROR.get().method_5883(dim);
        if (boss == null) return;
        // The boss spawns 8.5 blocks toward -z from the centre, opposite the bridge, and is given
        // the arena centre with range 20, the arena radius.
        boss.method_5808(0.5, data.arenaY() + 1, -8.5, 0, 0);
        boss.method_5943(dim, dim.method_8404(class_2338.field_10980), class_3730.field_16467, null);
        boss.method_18408(new class_2338(0, data.arenaY() + 1, 0), 20);
        dim.method_8649(boss);
        // Saving the UUID is what lets later ticks find the boss alive and skip spawning.
        data.setBossUuid(boss.method_5667());
        dim.method_8396(null, boss.method_24515(), ModSounds.ERROR_ROAR.get(), class_3419.field_15251, 6.0f, 0.8f);
    }

    /** Un punto a caso sull'arena, un blocco sopra il pavimento; null fuori dalla
     * dimensione o se l'arena non c'è ancora. */
    @Nullable
    public static class_2338 randomArenaSpot(class_3218 level, class_5819 random) {
        LannelioWorldData data = LannelioWorldData.get(level.method_8503());
        if (!isGlitch(level) || data.arenaY() == Integer.MIN_VALUE) return null;
        double a = random.method_43058() * Math.PI * 2;
        // Distances from 4 to 17 keep the spot off the very centre and inside both the floor
        // (radius 20) and the inArena test (18). For a = 0 and r = 10 the result is (10, arenaY +
        // 1, 0).
        double r = 4 + random.method_43058() * 13;
        return class_2338.method_49637(Math.cos(a) * r, data.arenaY() + 1, Math.sin(a) * r);
    }

    /** Corrompe fino a tre piastrelle a caso del pavimento dell'arena. */
    public static void corruptArenaTile(class_3218 level, class_5819 random) {
        LannelioWorldData data = LannelioWorldData.get(level.method_8503());
        if (!isGlitch(level) || data.arenaY() == Integer.MIN_VALUE) return;
        // Three independent draws: the same tile can be drawn twice, and only tiles accepted by
        // OriginalError.isFloor are replaced, so anywhere from zero to three change.
        for (int i = 0; i < 3; i++) {
            class_2338 p = randomArenaSpot(level, random);
            if (p == null) return;
            class_2338 floor = p.method_10074();
            if (OriginalError.isFloor(level.method_8320(floor))) {
                level.method_8652(floor, ModBlocks.CORRUPTED_FLOOR.get().method_9564(), 3);
            }
        }
    }

    /** Sconfitta del boss con l'epicentro al centro dell'arena. */
    public static void onBossDefeated(class_3218 dim) {
        // The epicentre is the arena centre, 3 blocks above the floor, or 3 above y 64 when no
        // arena was built.
        onBossDefeated(dim, new class_243(0.5,
                arenaYOr(dim, 64) + 3, 0.5));
    }

    private static int arenaYOr(class_3218 dim, int fallback) {
        int y = LannelioWorldData.get(dim.method_8503()).arenaY();
        return y == Integer.MIN_VALUE ? fallback : y;
    }

    /**
     * Setting bossDefeated before any other work makes repeated calls no-ops, and tick also stops
     * summoning from then on.
     */
    public static void onBossDefeated(class_3218 dim, class_243 at) {
        MinecraftServer server = dim.method_8503();
        LannelioWorldData data = LannelioWorldData.get(server);
        if (data.bossDefeated()) return;
        data.setBossDefeated(true);
        data.corruption().purgeForever();
        data.method_80();
        // Tutte le copie dell'Errore nella dimensione spariscono.
        for (ErrorCopy c : dim.method_18198(ModEntities.ERROR_COPY.get(), e -> true)) {
            c.method_31472();
        }
        // Every player in the dimension gets the award. Only clients that can receive
        // EndingPayload are also passed to IntroProtection.grant.
        for (class_3222 p : dim.method_18456()) {
            Guide.award(p, "original_error");
            if (NetworkManager.canPlayerReceive(p, EndingPayload.TYPE)) {
                IntroProtection.grant(p);
            }
        }
        data.setBossUuid(null);
        Finale.start(dim, at); // l'epilogo
        Lannelio.LOGGER.info("Lannelio: l'Errore Originale \u00e8 stato sconfitto \u2014 modalit\u00e0 Post-Glitch");
    }

    /** Consuma una chiave del codice per stabilizzare il portale una volta per tutte,
     * e lo annuncia a tutti i giocatori. */
    public static boolean portalAllows(class_3222 p) {
        LannelioWorldData data = LannelioWorldData.get(p.field_13995);
        // Once the portal is stabilised, every later call allows passage without needing a key.
        if (data.portalStabilized()) return true;
        class_1661 inv = p.method_31548();
        // Only the first matching stack counts: one key is taken from it, except when the player's
        // abilities have field_7477 set, and the flag is saved.
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_31574(ModItems.CODE_KEY.get())) continue;
            if (!p.method_31549().field_7477) stack.method_7934(1); // la chiave si consuma
            data.setPortalStabilized(true);
            // The announcement goes to every player on the server, naming the player who used the
            // key.
            for (class_3222 o : p.field_13995.method_3760().method_14571()) {
                o.method_43496(class_2561
                        .method_43469("lannelio.portal.stabilized", p.method_5476())
                        .method_27692(class_124.field_1076));
            }
            p.method_51469().method_8396(null, p.method_24515(),
                    ModSounds.ERROR_PHASE.get(), class_3419.field_15248, 1.5f, 0.7f);
            Guide.award(p, "code_key");
            return true;
        }
        // Throttles the warning to once per 40 ticks of the player's age. The portal asks every
        // 5 ticks, so the window is 5 ticks wide.
        if (p.field_6012 % 40 < 5) {
            p.method_7353(class_2561
                    .method_43471("lannelio.portal.unstable").method_27692(class_124.field_1061), true);
            Guide.hint(p, Guide.Hint.CODE_KEY);
        }
        return false;
    }

    /** Ripristina i blocchi corrotti nell'anello tra i due raggi. */
    static void healFloor(class_3218 dim, double fromR, double toR) {
        int y = LannelioWorldData.get(dim.method_8503()).arenaY();
        if (y == Integer.MIN_VALUE) return;
        // The scan square is capped at the arena radius. Each column is kept only if its distance
        // d satisfies fromR ≤ d < toR: with fromR 5 and toR 7.5 the square is r = 8, and (6, 3) at
        // d ≈ 6.71 is inside the ring.
        int r = (int) Math.ceil(Math.min(toR, ARENA_RADIUS));
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d < fromR || d >= toR) continue;
                class_2338 p = new class_2338(x, y, z);
                if (dim.method_8320(p).method_27852(ModBlocks.CORRUPTED_FLOOR.get())) {
                    // The tile parity matches ensureArena, so a healed block restores the original
                    // checker pattern.
                    dim.method_8652(p, ((x + z) & 1) == 0
                            ? ModBlocks.GLITCH_CHECKER.get().method_9564()
                            : ModBlocks.GLITCH_CHECKER_INVERTED.get().method_9564(), 3);
                    // Roughly one healed block in four also shows a data-cube particle.
                    if (dim.field_9229.method_43048(4) == 0) {
                        dim.method_14199(ModParticles.DATA_CUBE.get(),
                                x + 0.5, y + 1.1, z + 0.5, 1, 0.2, 0.1, 0.2, 0.05);
                    }
                }
            }
        }
    }

    /** La schermata finale per tutti i giocatori nella dimensione. */
    static void sendEnding(class_3218 dim) {
        // Only players whose client can receive the payload are sent the ending. The second flag
        // is true when the saved ending is StoryRules.Ending.NONE.
        for (class_3222 p : dim.method_18456()) {
            if (NetworkManager.canPlayerReceive(p, EndingPayload.TYPE)) {
                IntroProtection.grant(p);
                NetworkManager.sendToPlayer(p, new EndingPayload(true,
                        LannelioWorldData.get(dim.method_8503()).ending()
                                == StoryRules.Ending.NONE));
            }
        }
    }
}
