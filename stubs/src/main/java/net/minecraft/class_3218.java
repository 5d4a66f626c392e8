// Stand-in for Minecraft's ServerWorld/ServerLevel (class_3218): a server dimension; its players, entity lookup by UUID, particles sent to players, saved data, chunk manager, forced chunks.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3218 extends class_1937 implements class_5425 {
    private final class_26 dataStorage;
    private final class_3215 chunkManager;
    private final class_3485 structures = new class_3485();
    private final Set<Long> forcedChunks = new HashSet<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_1937.hostDimension dim, Path folder) {
        super(server, key, dim);
        this.dataStorage = new class_26(folder.resolve("data"));
        this.chunkManager = new class_3215(new class_2794(new class_1966(dim.biome)));
    }

    @Override
    public MinecraftServer method_8503() { return hostServer; }

    @Override
    public class_3218 method_8410() { return this; }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : hostData.entities) if (e instanceof class_3222 p && !p.method_31481()) out.add(p);
        return out;
    }

    @Nullable
    public class_1297 method_14190(UUID uuid) { return hostEntity(uuid); }

    public void method_29199(long timeOfDay) { hostSetTimeOfDay(timeOfDay); }

    public class_26 method_17983() { return dataStorage; }

    public class_3215 method_14178() { return chunkManager; }

    public class_3485 method_14183() { return structures; }

    public class_8109 method_48963() { return class_8109.hostInstance(); }

    /** No structures are generated in the host's flat levels. */
    @Nullable
    public class_2338 method_8487(class_6862<class_3195> structureTag, class_2338 pos, int radius, boolean skipReferenced) {
        return null;
    }

    public boolean method_17988(int chunkX, int chunkZ, boolean forced) {
        long key = ((long) chunkX << 32) ^ (chunkZ & 0xffffffffL);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    /** Prints the particle once and sends it to the players within 32 blocks (the local client spawns it); returns how many were sent it. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        class_2960 id = class_7923.<class_2396<?>>hostByKey(class_7924.field_41210).method_10221(particle.method_10295());
        host.Out.print("particle", (id != null ? id : particle) + " x" + count + " at " + fmt(x, y, z));
        int sent = 0;
        for (class_3222 p : method_18456()) {
            if (p.method_5649(x, y, z) >= 32 * 32) continue;
            sent++;
            class_310 mc = host.Host.dedicated ? null : class_310.method_1551();
            if (mc != null && mc.field_1724 != null && mc.field_1724.method_5667().equals(p.method_5667())
                    && mc.field_1687 != null && mc.field_1687.method_27983() == method_27983()) {
                mc.field_1713.hostFromServer(particle, x, y, z, count, dx, dy, dz, speed);
            }
        }
        return sent;
    }

    /** Sends the block entity's update packet to the client watching this level, whose copy loads it. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_310 mc = class_310.method_1551();
        class_2586 be = method_8321(pos);
        if (mc != null && mc.field_1687 != null && mc.field_1687.hostData == hostData && be != null
                && be.method_38235() instanceof class_2622 packet) {
            mc.field_1687.hostReceive(packet);
        }
    }

    /** Writes the dirty saved data of this level. */
    public void hostSaveData() { dataStorage.hostSave(); }
}
