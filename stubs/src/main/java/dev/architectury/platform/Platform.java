// Stand-in for Architectury's Platform: config folder under the host's game dir, and the side from the launcher's options.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.nio.file.Path;

public final class Platform {
    private Platform() {}

    public static Path getConfigFolder() {
        return host.Host.gameDir.resolve("config");
    }

    public static Env getEnvironment() {
        return host.Host.dedicated ? Env.SERVER : Env.CLIENT;
    }
}
