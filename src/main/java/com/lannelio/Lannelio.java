/*
 * Sets up the mod when init() is called: it loads the config, runs every registry's register(),
 * hooks nine systems onto the server post-tick event, and registers commands and intro protection.
 * It also registers the client-bound payload types on a dedicated server and the handler for the
 * client's ending choice. Player join, quit and server stop events route into the world systems.
 * The config is one static field shared by the whole mod: config() reads it and saveConfig()
 * writes it back.
 */
package com.lannelio;

import com.lannelio.command.LannelioCommands;
import com.lannelio.command.SelfTest;
import com.lannelio.core.LannelioConfig;
import com.lannelio.core.StoryRules;
import com.lannelio.network.CreepyPayload;
import com.lannelio.network.DiaryPayload;
import com.lannelio.network.EndingChoicePayload;
import com.lannelio.network.EndingPayload;
import com.lannelio.network.GlitchHeatPayload;
import com.lannelio.network.GreenMoonPayload;
import com.lannelio.network.JumpscarePayload;
import com.lannelio.network.ShakePayload;
import com.lannelio.registry.ModBlockEntities;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModComponents;
import com.lannelio.registry.ModCreativeTab;
import com.lannelio.registry.ModEffects;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModItems;
import com.lannelio.registry.ModParticles;
import com.lannelio.registry.ModRecipes;
import com.lannelio.registry.ModSounds;
import com.lannelio.server.IntroProtection;
import com.lannelio.world.CreepyEvents;
import com.lannelio.world.Finale;
import com.lannelio.world.GlitchDimension;
import com.lannelio.world.GlitchHeatTracker;
import com.lannelio.world.LannelioWorldData;
import com.lannelio.world.GreenMoon;
import com.lannelio.world.Guide;
import com.lannelio.world.ObserverManager;
import com.lannelio.world.RiftSpawner;
import com.lannelio.world.Story;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.nio.file.Path;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lannelio — entry point comune (Architectury).
 */
public final class Lannelio {
    /**
     * Namespace used by id() for every identifier this mod builds.
     */
    public static final String MOD_ID = "lannelio";
    public static final Logger LOGGER = LoggerFactory.getLogger("Lannelio");

    /**
     * Starts as defaults so config() returns a usable object even before init() loads the file;
     * init() then replaces it.
     */
    private static LannelioConfig config = LannelioConfig.defaults();

    private Lannelio() {
    }

    /**
     * Builds an identifier in this mod's namespace, e.g. id("corrupted_block") gives
     * lannelio:corrupted_block.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /** File di config Lannelio. */
    public static Path configPath() {
        return Platform.getConfigFolder().resolve("lannelio.json");
    }

    public static LannelioConfig config() {
        return config;
    }

    /** Salva il config su disco (chiamare dopo ogni modifica). */
    public static void saveConfig() {
        // Clamping runs before saving, so both the in-memory config and the written file hold the
        // clamped values.
        config.clamp();
        config.save(configPath());
    }

    public static void init() {
        // The config is loaded first, so the intensity logged at the end of init() is the loaded
        // value, not the default.
        config = LannelioConfig.load(configPath());

        ModSounds.register();
        ModComponents.register();
        ModBlocks.register();
        ModBlockEntities.register();
        ModEntities.register();
        ModEffects.register();
        ModParticles.register();
        ModRecipes.register();
        ModCreativeTab.register();
        ModItems.register();

        // Tick lato server di tutti i sistemi.
        TickEvent.SERVER_POST.register(RiftSpawner::tick);
        // Each system gets its own listener on the same post-tick event and is called after every
        // server tick.
        TickEvent.SERVER_POST.register(ObserverManager::tick);
        TickEvent.SERVER_POST.register(GreenMoon::tick);
        TickEvent.SERVER_POST.register(GlitchDimension::tick);
        TickEvent.SERVER_POST.register(GlitchHeatTracker::tick);
        TickEvent.SERVER_POST.register(CreepyEvents::tick);
        TickEvent.SERVER_POST.register(Finale::tick);
        TickEvent.SERVER_POST.register(Story::tick);
        TickEvent.SERVER_POST.register(SelfTest::tick);

        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> {
            LannelioCommands.register(dispatcher);
        });

        IntroProtection.register();

        // Tipi payload S2C (client-bound): registrati qui solo sul server dedicato.
        if (Platform.getEnvironment() == Env.SERVER) {
            NetworkManager.registerS2CPayloadType(JumpscarePayload.TYPE, JumpscarePayload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(DiaryPayload.TYPE, DiaryPayload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(EndingPayload.TYPE, EndingPayload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(GlitchHeatPayload.TYPE, GlitchHeatPayload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(GreenMoonPayload.TYPE, GreenMoonPayload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(ShakePayload.TYPE, ShakePayload.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(CreepyPayload.TYPE, CreepyPayload.STREAM_CODEC);
        }

        // On quit, the observer state is dropped by the player's method_5667() key, so later ticks
        // do not keep data for a departed player.
        PlayerEvent.PLAYER_QUIT.register(player -> ObserverManager.forget(player.method_5667()));

        // Messaggi e hint all'ingresso del giocatore.
        PlayerEvent.PLAYER_JOIN.register(Guide::onJoin);
        // Registered right after Guide::onJoin, so a joining player gets both the guide and the
        // story join handling.
        PlayerEvent.PLAYER_JOIN.register(Story::onJoin);

        // Scelta finale: payload C2S dal client.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, EndingChoicePayload.TYPE,
                EndingChoicePayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // The choice is applied through context.queue instead of inline in the
                    // receiver, and only when the sender is a class_3222.
                    StoryRules.Ending[] values = StoryRules.Ending.values();
                    // The index must be strictly between 0 and values.length. With four Ending
                    // constants only 1, 2 and 3 are accepted, so values[0] and any out-of-range
                    // number are ignored.
                    if (context.getPlayer() instanceof class_3222 player
                            && payload.ending() > 0 && payload.ending() < values.length) {
                        Story.choose(player, values[payload.ending()]);
                    }
                }));

        // Sends the saved green moon flag on join, so a client that connects during a green moon
        // gets its current state.
        PlayerEvent.PLAYER_JOIN.register(player -> GreenMoon.send(
                player, LannelioWorldData.get(player.field_13995).greenMoonActive()));

        // Observer state is cleared only after the server has fully stopped.
        LifecycleEvent.SERVER_STOPPED.register(server -> {
            ObserverManager.reset();
        });
        // Runs while the server is still stopping, so the finale is finished and the creepy events
        // are reset before the world goes away.
        LifecycleEvent.SERVER_STOPPING.register(server -> {
            Finale.finishNow();
            CreepyEvents.reset();
        });

        LOGGER.info("Lannelio init (intensità: {})", config.horrorIntensity);
    }
}
