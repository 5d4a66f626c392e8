/*
 * Entry point that runs the shared Lannelio.init() when Fabric loads the mod.
 */
package com.lannelio.fabric;

import com.lannelio.Lannelio;

import net.fabricmc.api.ModInitializer;

public final class LannelioFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Lannelio.init();
    }
}
