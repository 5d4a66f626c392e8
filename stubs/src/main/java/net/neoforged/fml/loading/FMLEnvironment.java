// Stand-in for NeoForge's FMLEnvironment: the physical side, from the host launcher's --server option.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = host.Host.dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT;

    private FMLEnvironment() {}
}
