/*
 * Wires client-only NeoForge hooks: particle providers on the mod bus, a config screen factory on
 * the container, then shared client init.
 */
package com.lannelio.neoforge;

import com.lannelio.client.LannelioClient;
import com.lannelio.registry.ModParticles;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

final class LannelioNeoForgeClient {
    private LannelioNeoForgeClient() {
    }

    static void init(ModContainer container, IEventBus modBus) {
        // The lambda body runs only when the event is posted, so each particle type is resolved
        // then, not during init.
        modBus.addListener((RegisterParticleProvidersEvent e) -> {
            e.registerSpriteSet(ModParticles.GLITCH_PIXEL.get(), com.lannelio.client.particle.GlitchPixelParticle.Provider::new);
            e.registerSpriteSet(ModParticles.GREEN_SHARD.get(), com.lannelio.client.particle.GreenShardParticle.Provider::new);
            e.registerSpriteSet(ModParticles.DATA_CUBE.get(), com.lannelio.client.particle.DataCubeParticle.Provider::new);
            e.registerSpriteSet(ModParticles.SHOCKWAVE.get(), com.lannelio.client.particle.ShockwaveParticle.Provider::new);
        });
        // The cast fixes the lambda's interface; the mod argument is ignored and the screen opens
        // over parent.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (IConfigScreenFactory) (mod, parent) -> new com.lannelio.client.config.LannelioConfigScreen(parent));
        LannelioClient.init();
    }
}
