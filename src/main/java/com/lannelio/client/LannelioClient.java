/*
 * Wires up the mod's client side at init: it loads saved client state, then registers entity and
 * block-entity renderers, render layers, HUD hooks, per-tick updaters and server-to-client packet
 * receivers. Every receiver queues its work rather than acting at once. Opening the intro is a
 * two-step handshake. Joining sets pendingIntro if the intro is unseen, and the first post-tick
 * with a player and no screen clears the flag and asks IntroGate. openIntro then marks the intro
 * seen, saves, reports the start to the server and shows FilmScreen, whose callback reports the
 * end. The ending cinematic uses IntroScreen with the same start/end reporting.
 */
package com.lannelio.client;

import com.lannelio.client.dev.DevHarness;
import com.lannelio.client.diary.DiaryScreen;
import com.lannelio.client.ending.EndingChoiceScreen;
import com.lannelio.client.film.FilmScreen;
import com.lannelio.client.fx.BattleMusic;
import com.lannelio.client.fx.CameraShake;
import com.lannelio.client.fx.ScreenFlicker;
import com.lannelio.client.hud.GlitchedHud;
import com.lannelio.client.hud.JumpscareOverlay;
import com.lannelio.client.intro.IntroScreen;
import com.lannelio.client.moon.CorruptionTint;
import com.lannelio.client.moon.GreenMoonClient;
import com.lannelio.client.render.CorruptedAnimalRenderer;
import com.lannelio.client.render.CorruptedBlockRenderer;
import com.lannelio.client.render.CorruptedGolemRenderer;
import com.lannelio.client.render.GlitchGeoRenderer;
import com.lannelio.client.render.GlitchSerpentRenderer;
import com.lannelio.client.render.GrassMonsterRenderer;
import com.lannelio.client.render.OriginalErrorRenderer;
import com.lannelio.client.render.RiftRenderer;
import com.lannelio.client.render.SkyRiftRenderer;
import com.lannelio.client.render.TitanRenderer;
import com.lannelio.core.ClientState;
import com.lannelio.core.IntroGate;
import com.lannelio.core.IntroTimeline;
import com.lannelio.network.CreepyPayload;
import com.lannelio.network.DiaryPayload;
import com.lannelio.network.EndingPayload;
import com.lannelio.network.GlitchHeatPayload;
import com.lannelio.network.GreenMoonPayload;
import com.lannelio.network.IntroStatePayload;
import com.lannelio.network.JumpscarePayload;
import com.lannelio.network.ShakePayload;
import com.lannelio.registry.ModBlockEntities;
import com.lannelio.registry.ModBlocks;
import com.lannelio.registry.ModEntities;
import com.lannelio.registry.ModSounds;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientLifecycleEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import dev.architectury.registry.client.rendering.RenderTypeRegistry;

import java.nio.file.Path;

import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_953;

/** Client entry: renderers, block-entity renderers, network receivers, GUI hooks. */
public final class LannelioClient {
    /**
     * Starts as a fresh instance so the field is never null before init replaces it with the
     * loaded file. introSeen is the only field read or written here.
     */
    private static ClientState state = new ClientState();
    /**
     * Set on join and cleared on quit or on the first eligible tick, so the gate is consulted at
     * most once per join.
     */
    private static boolean pendingIntro;

    private LannelioClient() {}

    /**
     * Shared by load and save, so both always use the same file.
     */
    private static Path statePath() {
        return Platform.getConfigFolder().resolve("lannelio-client-state.json");
    }

    public static void init() {
        // Loaded before the join hook is registered, so that hook sees the persisted introSeen.
        state = ClientState.load(statePath());

        // The intro is deferred until the player is in-game with no screen open; IntroGate then
        // decides whether it may open given the server's intro channel.
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.register(player -> {
            if (!state.introSeen) {
                pendingIntro = true;
            }
        });
        // Clearing on quit keeps an intro left pending in one session from opening in the next.
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> pendingIntro = false);
        ClientTickEvent.CLIENT_POST.register(mc -> {
            if (pendingIntro && mc.field_1724 != null && mc.field_1755 == null) {
                // The flag is cleared before the gate runs, so a refusal is not retried every
                // tick; the intro is offered again only on the next join.
                pendingIntro = false;
                if (IntroGate.shouldOpen(state.introSeen, mc.method_1496(),
                        NetworkManager.canServerReceive(IntroStatePayload.TYPE))) {
                    openIntro();
                }
            }
        });

        EntityRendererRegistry.register(ModEntities.GLITCH_SERPENT, GlitchSerpentRenderer::new);
        EntityRendererRegistry.register(ModEntities.CORRUPTED_ANIMAL, CorruptedAnimalRenderer::new);
        // The three GlitchGeoRenderer entities share one class and differ only in asset name and
        // constructor arguments.
        EntityRendererRegistry.register(ModEntities.OCEAN_MONSTER,
                ctx -> new GlitchGeoRenderer<>(ctx, "ocean_monster", 0.5f, 0.5f, false, true));
        EntityRendererRegistry.register(ModEntities.GRASS_MONSTER, GrassMonsterRenderer::new);
        EntityRendererRegistry.register(ModEntities.OBSERVER,
                ctx -> new GlitchGeoRenderer<>(ctx, "observer", 0.5f, 0.4f, true, true));
        EntityRendererRegistry.register(ModEntities.CHECKER_MONSTER,
                ctx -> new GlitchGeoRenderer<>(ctx, "checker_monster", 0.5f, 0.5f, true, true));
        EntityRendererRegistry.register(ModEntities.TITAN, TitanRenderer::new);
        EntityRendererRegistry.register(ModEntities.SKY_RIFT, SkyRiftRenderer::new);
        // Every receiver hands its work to context.queue instead of touching screens or client
        // state directly inside the handler.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, GreenMoonPayload.TYPE,
                GreenMoonPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> GreenMoonClient.setActive(payload.active())));
        ClientTickEvent.CLIENT_POST.register(GreenMoonClient::tick);
        ClientTickEvent.CLIENT_POST.register(GlitchAmbience::tick);
        ClientTickEvent.CLIENT_POST.register(CorruptionTint::tick);
        // One heat packet drives two effects: ambient static volume and frequency, and the
        // corruption tint.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, GlitchHeatPayload.TYPE,
                GlitchHeatPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    GlitchAmbience.setHeat(payload.heat());
                    CorruptionTint.setCorruption(payload.corruption());
                }));
        EntityRendererRegistry.register(ModEntities.ORIGINAL_ERROR, OriginalErrorRenderer::new);
        // The copy entity reuses the same renderer as the original.
        EntityRendererRegistry.register(ModEntities.ERROR_COPY, OriginalErrorRenderer::new);
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, EndingPayload.TYPE,
                EndingPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // A cinematic payload plays the ending and passes choose along. A
                    // non-cinematic one with choose opens the choice screen directly, and one with
                    // neither flag does nothing.
                    if (payload.cinematic()) {
                        openEnding(payload.choose());
                    } else if (payload.choose()) {
                        class_310.method_1551()
                                .method_1507(new EndingChoiceScreen());
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, DiaryPayload.TYPE,
                DiaryPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // A payload with open set to false is ignored, and its pages are discarded.
                    if (payload.open()) {
                        class_310.method_1551().method_1507(
                                new DiaryScreen(
                                        payload.pages(), payload.corruption(), payload.ending()));
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, JumpscarePayload.TYPE,
                JumpscarePayload.STREAM_CODEC,
                (payload, context) -> context.queue(JumpscareOverlay::trigger));
        EntityRendererRegistry.register(ModEntities.CORRUPTED_GOLEM, CorruptedGolemRenderer::new);
        // Data bombs render through the thrown-item renderer.
        EntityRendererRegistry.register(ModEntities.DATA_BOMB,
                class_953::new);
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, ShakePayload.TYPE,
                ShakePayload.STREAM_CODEC,
                (payload, context) -> context.queue(() ->
                        CameraShake.add(payload.intensity(), payload.ticks())));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, CreepyPayload.TYPE,
                CreepyPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // Only kind 0 has an effect; any other kind is received and dropped.
                    if (payload.kind() == 0) {
                        ScreenFlicker.trigger();
                    }
                }));
        ClientTickEvent.CLIENT_POST.register(CameraShake::tick);
        ClientTickEvent.CLIENT_POST.register(BattleMusic::tick);
        ClientGuiEvent.RENDER_HUD.register(ScreenFlicker::render);

        // Block-entity renderers and render layers are set up at client setup instead of inline in
        // init, and each call reads its registry entry through get() at that point.
        ClientLifecycleEvent.CLIENT_SETUP.register(mc -> {
            BlockEntityRendererRegistry.register(ModBlockEntities.GLITCH_RIFT.get(), RiftRenderer::new);
            BlockEntityRendererRegistry.register(ModBlockEntities.CORRUPTED_BLOCK.get(),
                    CorruptedBlockRenderer::new);
            // The lantern and trophy share one render type, and the crystal is given a different
            // one.
            RenderTypeRegistry.register(class_1921.method_23581(),
                    ModBlocks.STABILIZING_LANTERN.get(), ModBlocks.ERROR_TROPHY.get());
            RenderTypeRegistry.register(class_1921.method_23583(),
                    ModBlocks.GREEN_CRYSTAL.get());
        });

        ClientGuiEvent.RENDER_HUD.register(GlitchedHud::render);
        ClientGuiEvent.RENDER_HUD.register(JumpscareOverlay::render);
        DevHarness.init();
    }

    /** Tells the server the intro started or ended, if it can receive that packet. */
    private static void sendIntroState(boolean started) {
        // Servers without the intro channel get no packet, while the intro or ending still plays
        // locally.
        if (NetworkManager.canServerReceive(IntroStatePayload.TYPE)) {
            NetworkManager.sendToServer(new IntroStatePayload(started));
        }
    }

    private static void openEnding(boolean choose) {
        // Plays the ending cinematic, then opens the choice screen if requested.
        class_310.method_1551().method_1507(new IntroScreen(
                () -> {
                    sendIntroState(false);
                    if (choose) {
                        class_310.method_1551()
                                .method_1507(new EndingChoiceScreen());
                    }
                },
                "ending",
                ModSounds.ENDING_THEME.get(),
                IntroTimeline.ending()));
    }

    public static void openIntro() {
        // The state is saved before the film is shown, so quitting mid-film still counts as seen
        // and the intro will not replay on the next join.
        state.introSeen = true;
        state.save(statePath());
        // The start is reported here, and the matching end report comes only from the FilmScreen
        // callback.
        sendIntroState(true);
        class_310.method_1551()
                .method_1507(new FilmScreen(() -> sendIntroState(false)));
    }
}
