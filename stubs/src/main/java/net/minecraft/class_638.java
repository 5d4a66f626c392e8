// Stand-in for Minecraft's ClientWorld (class_638): the client's view of the local player's dimension; it shares the integrated server level's blocks and entities, keeps its own block entities made from the server's client data, sends particles to the client's particle manager and works out the sky colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_638 extends class_1937 {
    private static final class_243 DAY_SKY = new class_243(0.47, 0.65, 1.0);
    /** The client's copy of each server block entity, keyed by the server's object. */
    private final Map<class_2586, class_2586> copies = new HashMap<>();

    public class_638(class_1937 serverLevel) {
        super(serverLevel);
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1687 == this) {
            client.field_1713.method_3056(particle, x, y, z, vx, vy, vz);
        }
    }

    /** The client's copy of the server's block entity here. */
    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2586 server = super.method_8321(pos);
        return server == null ? null : copyOf(server);
    }

    /** The copies of the server's current block entities; copies of removed ones are marked removed and dropped. */
    @Override
    public List<class_2586> hostBlockEntities() {
        List<class_2586> server = super.hostBlockEntities();
        Set<class_2586> current = new HashSet<>(server);
        copies.entrySet().removeIf(e -> {
            if (current.contains(e.getKey())) return false;
            e.getValue().method_11012();
            return true;
        });
        List<class_2586> own = new ArrayList<>();
        for (class_2586 be : server) own.add(copyOf(be));
        return own;
    }

    /** The copy of a server block entity, made from its client data (method_16887) when first asked for; it follows the block's state. */
    private class_2586 copyOf(class_2586 server) {
        class_2586 own = copies.computeIfAbsent(server, s -> {
            class_2586 made = s.method_11017().hostCreate(s.method_11016(), s.method_11010());
            made.method_58690(s.method_16887(method_30349()), method_30349());
            made.hostSetWorld(this);
            return made;
        });
        own.hostSetCachedState(server.method_11010());
        return own;
    }

    /** A block entity update from the server: the copy here loads its data. */
    public void hostReceive(class_2622 packet) {
        class_2586 own = method_8321(packet.hostPos());
        if (own != null) own.method_58690(packet.hostNbt(), method_30349());
    }

    /** Sky colour seen from a place: day blue dimmed by the sky darkness (0 by day, 11 by night); black without a sky. */
    public class_243 method_23777(class_243 cameraPos, float tickDelta) {
        if (!hostDim.skyLight) {
            return new class_243(0, 0, 0);
        }
        double bright = 1.0 - hostSkyDarkness() / 11.0 * 0.9;
        return DAY_SKY.method_1021(bright);
    }

    /** Whether nothing blocks the sky above the place (at or above the top block of its column). */
    public boolean method_8311(class_2338 pos) {
        return hostDim.skyLight
                && pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260());
    }

    /** Moon phase 0..7, one a day. */
    public int hostMoonPhase() {
        return (int) Math.floorMod(method_8532() / 24000L, 8L);
    }

    @Override
    public String toString() {
        return "ClientWorld[" + method_27983().method_29177() + "]";
    }
}
