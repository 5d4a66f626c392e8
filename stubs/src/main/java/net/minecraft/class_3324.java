// Stand-in for Minecraft's PlayerManager (class_3324): the players on the server, their advancement trackers and permission levels.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/**
 * Read-only view of the player list: callers cannot add or remove players through it, while
 * Minecraft's PlayerManager hands back its own list.
 */
public final class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, class_2985> trackers = new HashMap<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() { return Collections.unmodifiableList(players); }

    @Nullable
    public class_3222 hostByName(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Nullable
    public class_3222 hostByUuid(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public void hostAdd(class_3222 player) { players.add(player); }

    public void hostRemove(class_3222 player) { players.remove(player); }

    /** The advancement progress of a player, read from the world folder the first time. */
    public class_2985 hostTracker(class_3222 player) {
        class_2985 t = trackers.computeIfAbsent(player.method_5667(), id -> new class_2985(server.method_3851(),
                server.hostWorldDir().resolve("advancements").resolve(id + ".json"), player));
        t.hostSetOwner(player);
        return t;
    }

    public void hostForget(class_3222 player) { trackers.remove(player.method_5667()); }
}
