// Stand-in for Minecraft's IntegratedServer (class_1132): the server inside the single-player client.
package net.minecraft;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(Path worldDir) {
        super(worldDir, false);
    }

    /** As on quitting single player: the client leaves the world first, then the server stops. */
    @Override
    public void hostStop() {
        class_310 mc = hostRunning() ? class_310.method_1551() : null;
        if (mc != null) mc.hostDisconnect();
        super.hostStop();
    }
}
