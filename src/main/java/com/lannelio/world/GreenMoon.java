package com.lannelio.world;

import com.lannelio.Lannelio;
import com.lannelio.core.GreenMoonRules;
import com.lannelio.core.StoryRules;
import com.lannelio.entity.SkyRift;
import com.lannelio.entity.Titan;
import com.lannelio.network.GreenMoonPayload;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModSounds;

import dev.architectury.networking.NetworkManager;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Orchestratore della Luna Verde: di notte può sorgere, impedisce di dormire ed evoca il
 * Titano vicino al giocatore con più fenditure in zona.
 *
 * <p>Lo stato è nel {@link LannelioWorldData} (sopravvive ai riavvii); i client vengono
 * sincronizzati con {@link GreenMoonPayload}.
 */
public final class GreenMoon {

    private GreenMoon() {}

    /** Chiamato a ogni tick del server; agisce una volta al secondo. */
    public static void tick(MinecraftServer server) {
        // Runs on every 20th server tick, once a second at the normal 20 ticks per second.
        if (server.method_3780() % 20 != 0) return;

        class_3218 level = server.method_30002();
        LannelioWorldData data = LannelioWorldData.get(server);
        long time = level.method_8532();
        long day = GreenMoonRules.dayOf(time);
        boolean night = GreenMoonRules.isNightTime(time);

        // lastGreenMoonDay stops a second rise on the same day, for example after end() was called
        // while it is still night.
        if (!data.greenMoonActive()) {
            if (night
                && StoryRules.greenMoonTonight(day, Lannelio.config().greenMoonInterval,
                                               data.act(), data.ending())
                && data.lastGreenMoonDay() != day) {
                start(server);
            }
        } else {
            if (!night) {
                end(server);
            } else {
                // durante la Luna Verde non si può dormire
                for (class_3222 player : level.method_18456()) {
                    // Checked every second, so anyone who lies down during the Green Moon is woken
                    // within a second.
                    if (player.method_6113()) {
                        player.method_7358(true, true);
                        player.method_7353(net.minecraft.class_2561.method_43471(
                            "lannelio.green_moon.no_sleep"), true);
                    }
                }
            }
        }
    }

    /** Fa sorgere la Luna Verde (annuncio ai giocatori + evocazione del Titano). */
    public static void start(MinecraftServer server) {
        class_3218 level = server.method_30002();
        LannelioWorldData data = LannelioWorldData.get(server);
        // On a repeat call, only a missing or dead tracked Titan is replaced. The announcement is
        // not repeated.
        if (data.greenMoonActive()) {
            // già sorta: se il Titano non c'è più, ne evoca uno nuovo
            java.util.UUID id = data.titanUuid();
            if (id == null || !(level.method_14190(id) instanceof Titan existing) || !existing.method_5805()) {
                class_3222 target = pickTarget(level, data);
                if (target != null) summonTitan(level, target);
            }
            return;
        }

        // se è giorno, porta l'ora al tramonto
        long time = level.method_8532();
        if (!GreenMoonRules.isNightTime(time)) {
            // Jumps to tick 13000 of the current day: time 125500 is day 5 and becomes 5 × 24000 +
            // 13000 = 133000.
            level.method_29199(GreenMoonRules.dayOf(time) * 24000L + GreenMoonRules.NIGHT_START);
        }

        // The flag is set before broadcast so clients and saved state agree. The day is read after
        // the time jump.
        data.setGreenMoonActive(true);
        data.setLastGreenMoonDay(GreenMoonRules.dayOf(level.method_8532()));
        broadcast(server, true);

        for (class_3222 player : level.method_18456()) {
            player.field_13987.method_14364(new class_5905(20, 80, 30));
            player.field_13987.method_14364(new class_5904(
                class_2561.method_43471("lannelio.green_moon.title").method_27692(class_124.field_1060)));
            player.field_13987.method_14364(new class_5903(
                class_2561.method_43471("lannelio.green_moon.subtitle").method_27692(class_124.field_1077)));
            player.method_17356(ModSounds.GREEN_MOON_RISE.get(),
                net.minecraft.class_3419.field_15256, 1.0F, 1.0F);
            Guide.hint(player, Guide.Hint.GREEN_MOON);
        }

        // il Titano viene evocato subito vicino a chi ha più fenditure in zona
        class_3222 target = pickTarget(level, data);
        // target is null when every overworld player is a spectator or none is present.
        // summonTitan can also return null.
        Titan titan = target == null ? null : summonTitan(level, target);
        Lannelio.LOGGER.info("Lannelio: Titano {}",
            titan == null ? "non evocato (nessun giocatore o posto valido)"
            : "evocato a " + titan.method_24515().method_23854()
                + " vicino a " + target.method_5477().getString());

        Lannelio.LOGGER.info("Lannelio: sorge la Luna Verde (giorno {})", data.lastGreenMoonDay());
    }

    /** La Luna Verde tramonta: il Titano si ritira. */
    public static void end(MinecraftServer server) {
        LannelioWorldData data = LannelioWorldData.get(server);
        data.setGreenMoonActive(false);
        // The UUID is cleared first, so a later start() summons a fresh Titan instead of tracking
        // the retreating one.
        data.setTitanUuid(null);
        broadcast(server, false);
        // gesta per ogni giocatore vivo e non spettatore
        for (class_3222 player : server.method_30002().method_18456()) {
            if (player.method_5805() && !player.method_7325()) {
                Guide.award(player, "green_moon");
            }
        }
        // il Titano che sopravvive alla notte si ritira
        for (Titan titan : server.method_30002().method_18198(
                ModEntities.TITAN.get(), entity -> entity.method_5805())) {
            titan.startRetreat();
        }
        Lannelio.LOGGER.info("Lannelio: la Luna Verde tramonta");
    }

    private static void broadcast(MinecraftServer server, boolean active) {
        // Sends to every player on the server list, including those outside the overworld.
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player, active);
        }
    }

    /** Invia lo stato della Luna Verde al giocatore. */
    public static void send(class_3222 player, boolean active) {
        // Players whose client cannot receive the payload are skipped.
        if (NetworkManager.canPlayerReceive(player, GreenMoonPayload.TYPE)) {
            NetworkManager.sendToPlayer(player, new GreenMoonPayload(active));
        }
    }

    /** Il bersaglio è il giocatore con più fenditure entro 128 blocchi. */
    @Nullable
    static class_3222 pickTarget(class_3218 level, LannelioWorldData data) {
        // Rifts are counted only in this level's dimension. On a tie, Stream.max keeps the earlier
        // player, so with no rifts the first non-spectator is chosen.
        return level.method_18456().stream()
            .filter(player -> !player.method_7325())
            .max(java.util.Comparator.comparingLong(player ->
                data.riftsNear(level.method_27983(), player.method_24515(), 128)))
            .orElse(null);
    }

    /** Evoca fenditura + Titano a distanza scenica dal bersaglio. */
    @Nullable
    public static Titan summonTitan(class_3218 level, class_3222 target) {
        // Up to 12 random spots on a ring 20 to 28 blocks from the target. Returns null if all of
        // them fail.
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = target.method_59922().method_43058() * Math.PI * 2;
            double dist = 20 + target.method_59922().method_43058() * 8;
            int x = (int) Math.floor(target.method_23317() + Math.cos(angle) * dist);
            int z = (int) Math.floor(target.method_23321() + Math.sin(angle) * dist);
            class_2338 probe = new class_2338(x, target.method_31478(), z);
            // The probe uses the target's Y. Spots that are unloaded or outside the world border
            // are rejected.
            if (!level.method_22340(probe) || !level.method_8621().method_11952(probe)) continue;
            int ground = level.method_8624(
                net.minecraft.class_2902.class_2903.field_13203, x, z);
            // The rift goes at ground+30 and the Titan at ground+32, so ground+60 must still be
            // inside the world height.
            if (level.method_31601(ground + 60)) continue; // oltre l'altezza del mondo: scartato

            SkyRift rift = ModEntities.SKY_RIFT.get().method_5883(level);
            Titan titan = ModEntities.TITAN.get().method_5883(level);
            if (rift == null || titan == null) return null;
            rift.method_5808(x + 0.5, ground + 30, z + 0.5, 0, 0);
            level.method_8649(rift);
            titan.method_5808(x + 0.5, ground + 32, z + 0.5,
                target.method_59922().method_43057() * 360.0F, 0);
            titan.setup(ground, rift.method_5667());
            titan.method_5943(level, level.method_8404(probe),
                net.minecraft.class_3730.field_16467, null);
            level.method_8649(titan);
            // Stored so that start() and end() can find this Titan later.
            LannelioWorldData.get(level.method_8503()).setTitanUuid(titan.method_5667());
            level.method_8396(null, net.minecraft.class_2338.method_49638(rift.method_19538()),
                ModSounds.RIFT_OPEN.get(), net.minecraft.class_3419.field_15251, 16.0F, 0.5F);
            return titan;
        }
        return null;
    }
}
