/*
 * NeoForge constructs this with the mod container and mod event bus; it runs shared setup first,
 * then passes both to client setup.
 */
package com.lannelio.neoforge;

import com.lannelio.Lannelio;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("lannelio")
public final class LannelioNeoForge {
    public LannelioNeoForge(ModContainer container, IEventBus modBus) {
        // Common setup runs on both sides, before client wiring.
        Lannelio.init();
        // Client-only setup must not be loaded on a dedicated server
        if (FMLEnvironment.dist == Dist.CLIENT) {
            LannelioNeoForgeClient.init(container, modBus);
        }
    }
}
