/*
 * Client entry point: it runs the shared client setup first, then registers a rendering provider
 * for each of the four custom particle types. The particle types come from ModParticles, so they
 * must already be registered by the time this runs, because each .get() resolves them here.
 */
package com.lannelio.fabric.client;

import com.lannelio.client.LannelioClient;
import com.lannelio.client.particle.DataCubeParticle;
import com.lannelio.client.particle.GlitchPixelParticle;
import com.lannelio.client.particle.GreenShardParticle;
import com.lannelio.client.particle.ShockwaveParticle;
import com.lannelio.registry.ModParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public final class LannelioFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        LannelioClient.init();

        // Each Provider constructor reference serves as the factory that Fabric calls when the
        // matching particle type is spawned on the client.
        ParticleFactoryRegistry pf = ParticleFactoryRegistry.getInstance();
        pf.register(ModParticles.GLITCH_PIXEL.get(), GlitchPixelParticle.Provider::new);
        pf.register(ModParticles.GREEN_SHARD.get(), GreenShardParticle.Provider::new);
        pf.register(ModParticles.DATA_CUBE.get(), DataCubeParticle.Provider::new);
        pf.register(ModParticles.SHOCKWAVE.get(), ShockwaveParticle.Provider::new);
    }
}
