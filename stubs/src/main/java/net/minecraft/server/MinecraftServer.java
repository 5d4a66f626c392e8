// Stand-in for Minecraft's MinecraftServer: loads the levels (overworld + every dimension JSON), recipes, advancements and commands; ticks, runs commands, joins/quits players, saves the world folder; fires the Architectury server events.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;
import org.jetbrains.annotations.Nullable;

/**
 * Levels are kept in a map keyed by dimension, with the overworld first. The command, recipe and
 * advancement getters return null until hostStart runs. Ticks, difficulty, rain, game rules and
 * ops go to level.dat, while each level and each player are written to files of their own.
 */
public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final boolean dedicated;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_1928 gameRules = new class_1928();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<String, Integer> ops = new HashMap<>();
    private class_2170 commandManager;
    private class_2989 advancements;
    private class_1863 recipeManager;
    private class_1267 difficulty = class_1267.hostNORMAL;
    private int ticks;
    private boolean running;
    private boolean raining;

    public MinecraftServer(Path worldDir, boolean dedicated) {
        this.worldDir = worldDir;
        this.dedicated = dedicated;
    }

    // ---- mod-facing ------------------------------------------------------------------------

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    @Nullable
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public int method_3780() { return ticks; }

    public class_3324 method_3760() { return playerManager; }

    public class_2989 method_3851() { return advancements; }

    public class_1863 method_3772() { return recipeManager; }

    public class_2170 method_3734() { return commandManager; }

    public class_1928 hostGameRules() { return gameRules; }

    public boolean method_3816() { return dedicated; }

    /** The console: permission level 4, at the overworld spawn. */
    public class_2168 method_3739() {
        class_3218 w = method_30002();
        class_2338 s = w.method_43126();
        return new class_2168(this, null, new class_243(s.method_10263() + 0.5, s.method_10264(), s.method_10260() + 0.5), w, 4, "Server", 0, 0, false);
    }

    /** Queues a task for the start of the next tick. */
    @Override
    public void execute(Runnable task) {
        // Tasks are always queued, even when called from the ticking thread, where Minecraft's
        // executor runs a task at once if it is already on the server thread.
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    // ---- host ------------------------------------------------------------------------------

    public Path hostWorldDir() { return worldDir; }

    public class_1267 hostDifficulty() { return difficulty; }

    public void hostSetDifficulty(class_1267 d) { difficulty = d; }

    public boolean hostRaining() { return raining; }

    public void hostSetRaining(boolean rain) { raining = rain; }

    public Collection<class_3218> hostWorlds() { return worlds.values(); }

    public List<class_3222> hostPlayers() { return new ArrayList<>(playerManager.method_14571()); }

    public boolean hostRunning() { return running; }

    /** Permission level of a player: the single-player owner and ops have 4. */
    public int hostPermission(class_3222 player) {
        // Names are matched by lower-casing them, and any name that was neither set through
        // hostSetOp nor read from level.dat gets level 0.
        return ops.getOrDefault(player.method_5477().getString().toLowerCase(), 0);
    }

    public void hostSetOp(String name, int level) {
        if (level <= 0) ops.remove(name.toLowerCase()); else ops.put(name.toLowerCase(), level);
    }

    /** Loads the levels and data, builds the commands, and fires the start events. */
    public void hostStart() {
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(this);
        loadWorlds();
        advancements = new class_2989();
        recipeManager = new class_1863();
        recipeManager.hostLoad();
        commandManager = new class_2170(dedicated ? class_2170.class_5364.hostDEDICATED : class_2170.class_5364.hostINTEGRATED,
                class_7157.hostINSTANCE);
        running = true;
        host.Out.print("log", "Server started: " + worlds.size() + " levels (" + String.join(", ", worldIds()) + ")");
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(this);
    }

    private List<String> worldIds() {
        List<String> out = new ArrayList<>();
        for (class_5321<class_1937> k : worlds.keySet()) out.add(k.method_29177().toString());
        return out;
    }

    private void loadWorlds() {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, class_1937.hostDimension.overworld(), worldDir));
        Map<class_2960, JsonElement> types = host.Host.json("dimension_type");
        for (Map.Entry<class_2960, JsonElement> e : host.Host.json("dimension").entrySet()) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, e.getKey());
            // The overworld is put in first, so a dimension JSON with its id is skipped; a
            // dimension whose JSON fails to read is logged and left out, and the start goes on.
            if (worlds.containsKey(key)) continue;
            try {
                class_1937.hostDimension dim = dimension(e.getValue().getAsJsonObject(), types);
                Path folder = worldDir.resolve("dimensions").resolve(e.getKey().method_12836()).resolve(e.getKey().method_12832());
                worlds.put(key, new class_3218(this, key, dim, folder));
            } catch (RuntimeException ex) {
                host.Out.print("error", "Cannot load dimension " + e.getKey() + ": " + ex);
            }
        }
        class_2487 level = class_2487.hostRead(worldDir.resolve("level.dat"));
        if (level != null) {
            gameRules.hostLoad(level.method_10562("GameRules"));
            class_1267 d = class_1267.hostByName(level.method_10558("Difficulty"));
            if (d != null) difficulty = d;
            raining = level.method_10577("Raining");
            ticks = level.method_10550("Ticks");
            class_2487 ops = level.method_10562("Ops");
            for (String name : ops.method_10541()) this.ops.put(name, ops.method_10550(name));
        }
        for (Map.Entry<class_5321<class_1937>, class_3218> e : worlds.entrySet()) {
            class_2487 saved = class_2487.hostRead(levelFile(e.getKey()));
            if (saved != null) e.getValue().hostLoad(saved);
        }
    }

    private static class_1937.hostDimension dimension(JsonObject json, Map<class_2960, JsonElement> types) {
        int minY = -64, height = 384;
        Long fixed = null;
        boolean sky = true;
        JsonElement typeRef = json.get("type");
        JsonObject type = null;
        if (typeRef != null && typeRef.isJsonPrimitive()) {
            JsonElement t = types.get(class_2960.method_12829(typeRef.getAsString()));
            if (t != null) type = t.getAsJsonObject();
        } else if (typeRef != null && typeRef.isJsonObject()) {
            type = typeRef.getAsJsonObject();
        }
        if (type != null) {
            if (type.has("min_y")) minY = type.get("min_y").getAsInt();
            if (type.has("height")) height = type.get("height").getAsInt();
            if (type.has("fixed_time")) fixed = type.get("fixed_time").getAsLong();
            if (type.has("has_skylight")) sky = type.get("has_skylight").getAsBoolean();
        }
        JsonObject gen = json.has("generator") ? json.getAsJsonObject("generator") : new JsonObject();
        String genType = gen.has("type") ? gen.get("type").getAsString() : "minecraft:noise";
        class_5321<class_1959> biome = class_1972.field_9451;
        if (genType.equals("minecraft:flat")) {
            JsonObject settings = gen.has("settings") ? gen.getAsJsonObject("settings") : new JsonObject();
            List<class_2680> layers = new ArrayList<>();
            if (settings.has("layers")) {
                for (JsonElement l : settings.getAsJsonArray("layers")) {
                    class_2680 s = class_2680.hostParse(l.getAsJsonObject().get("block").getAsString());
                    for (int i = 0; i < l.getAsJsonObject().get("height").getAsInt(); i++) layers.add(s);
                }
            }
            if (settings.has("biome")) {
                class_2960 b = class_2960.method_12829(settings.get("biome").getAsString());
                if (b != null) biome = class_5321.method_29179(class_1959.hostREGISTRY, b);
            }
            // Sea level is the top of the layer stack: min_y -64 with 1 bedrock, 2 dirt and 1
            // grass layer gives 4 layers and sea level -60.
            return new class_1937.hostDimension(minY, height, layers, fixed, sky, minY + layers.size(), biome);
        }
        // Every other generator gets the overworld's height, layers, sea level and biome; only the
        // type's fixed time and skylight carry over, and its min_y and height are ignored.
        class_1937.hostDimension ow = class_1937.hostDimension.overworld();
        return new class_1937.hostDimension(ow.minY, ow.height, ow.layers, fixed, sky, ow.seaLevel, ow.biome);
    }

    private Path levelFile(class_5321<class_1937> key) {
        if (key == class_1937.field_25179) return worldDir.resolve("region.dat");
        class_2960 id = key.method_29177();
        return worldDir.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832()).resolve("region.dat");
    }

    /** One tick: queued tasks, TickEvent.SERVER_PRE, every level, TickEvent.SERVER_POST; autosave every 6000 ticks. */
    public void hostTick() {
        List<Runnable> now;
        synchronized (tasks) {
            now = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable r : now) r.run();
        ticks++;
        TickEvent.SERVER_PRE.invoker().tick(this);
        for (class_3218 w : new ArrayList<>(worlds.values())) w.hostTick();
        TickEvent.SERVER_POST.invoker().tick(this);
        // Ticks is read back from level.dat, so a world saved at tick 5990 autosaves 10 ticks
        // after a restart.
        if (ticks % 6000 == 0) hostSave();
    }

    /** Runs a command line for the source ("/" optional). */
    public int hostCommand(class_2168 source, String command) {
        host.Out.print("cmd", "/" + (command.startsWith("/") ? command.substring(1) : command) + " (by " + source.hostName() + ")");
        return commandManager.hostExecute(source, command);
    }

    /** A player joins: made in its saved level and place (or at the overworld spawn), added, greeted; PLAYER_JOIN fires. */
    public class_3222 hostJoin(String name) {
        class_3222 existing = playerManager.hostByName(name);
        if (existing != null) return existing;
        class_2487 saved = class_2487.hostRead(playerFile(name));
        class_3218 world = method_30002();
        if (saved != null) {
            class_2960 dim = class_2960.method_12829(saved.method_10558("Dimension"));
            class_3218 w = dim == null ? null : worlds.get(class_5321.method_29179(class_7924.field_41223, dim));
            if (w != null) world = w;
        }
        class_3222 player = new class_3222(this, world, name);
        if (saved != null) {
            player.method_5651(saved);
        } else {
            class_2338 spawn = world.method_43126();
            player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        }
        world.method_8649(player);
        playerManager.hostAdd(player);
        host.Out.print("chat", name + " joined the game");
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    private Path playerFile(String name) {
        return worldDir.resolve("playerdata").resolve(name.toLowerCase() + ".dat");
    }

    private void savePlayer(class_3222 player) {
        class_2487 nbt = player.method_5647(new class_2487());
        nbt.method_10582("Dimension", player.method_37908().method_27983().method_29177().toString());
        nbt.hostWrite(playerFile(player.method_5477().getString()));
    }

    /** A player leaves: PLAYER_QUIT fires, the player is saved and removed. */
    public void hostQuit(class_3222 player) {
        // Quitting a player who is not in the list does nothing, so no quit event fires twice.
        if (!playerManager.method_14571().contains(player)) return;
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        savePlayer(player);
        playerManager.hostTracker(player).hostSave();
        playerManager.hostForget(player);
        playerManager.hostRemove(player);
        class_1937 w = player.method_37908();
        if (w != null) w.hostRemoved(player);
        host.Out.print("chat", player.method_5477().getString() + " left the game");
    }

    /** Writes level.dat, every level's blocks/entities and saved data, and the players. */
    public void hostSave() {
        try {
            Files.createDirectories(worldDir);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        class_2487 level = new class_2487();
        level.method_10566("GameRules", gameRules.hostSave());
        level.method_10582("Difficulty", difficulty.hostName);
        level.method_10556("Raining", raining);
        level.method_10569("Ticks", ticks);
        class_2487 opsTag = new class_2487();
        for (Map.Entry<String, Integer> e : ops.entrySet()) opsTag.method_10569(e.getKey(), e.getValue());
        level.method_10566("Ops", opsTag);
        level.hostWrite(worldDir.resolve("level.dat"));
        for (Map.Entry<class_5321<class_1937>, class_3218> e : worlds.entrySet()) {
            e.getValue().hostSave().hostWrite(levelFile(e.getKey()));
            e.getValue().hostSaveData();
        }
        for (class_3222 p : playerManager.method_14571()) savePlayer(p);
    }

    /** Stops: SERVER_STOPPING, players leave, the world is saved, SERVER_STOPPED. */
    public void hostStop() {
        if (!running) return;
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        // Works on a copy, since each hostQuit removes its player from the manager's list.
        for (class_3222 p : hostPlayers()) hostQuit(p);
        hostSave();
        running = false;
        host.Out.print("log", "Server stopped");
        LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(this);
    }

    /** Every entity of every level. */
    public List<class_1297> hostAllEntities() {
        List<class_1297> out = new ArrayList<>();
        for (class_3218 w : worlds.values()) out.addAll(w.hostEntities());
        return out;
    }
}
