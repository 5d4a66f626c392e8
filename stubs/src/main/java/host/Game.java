// Host infrastructure: the launcher inside the mixin class loader; loads the mod (Fabric entrypoints or the NeoForge @Mod class), starts single player or a dedicated server, and plays the input lines tick by tick.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.class_1132;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

public final class Game {
    private static final int HARNESS_MAX_TICKS = 20_000; // a harness step waiting forever ends here (scenarios take < 5000)

    private static class_3222 local;

    private Game() {}

    /** Runs the host with these options over the input lines; returns every printed line. */
    public static List<String> run(String[] args, Iterator<String> input) {
        Out.clear();
        Out.capture();
        Path dir = Path.of("run");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--server" -> Host.dedicated = true;
                case "--neoforge" -> Host.neoforge = true;
                case "--dir" -> dir = Path.of(args[++i]);
                case "--player" -> Host.playerName = args[++i];
                default -> Out.print("host", "unknown option " + args[i]);
            }
        }
        Host.gameDir = dir;
        try {
            Files.createDirectories(dir.resolve("config"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        // DevHarness runs start as they were launched: config on the title screen (no world), mp* (or any with --server)
        // as a client joined to a dedicated server (not op), every other one in single player.
        String harness = System.getProperty("lannelio.harness");
        String scenario = harness == null ? null : harness.replaceFirst(":clean$", "");
        boolean remote = scenario != null && (scenario.startsWith("mp") || Host.dedicated);
        if (remote) Host.dedicated = false;
        Out.print("host", "starting " + ("config".equals(scenario) ? "the client at the title screen" : remote
                ? "a dedicated server and a client joined to it" : Host.dedicated ? "dedicated server" : "single player")
                + " (" + (Host.neoforge ? "NeoForge" : "Fabric") + ") in " + dir.toAbsolutePath());
        Host.bootstrap();
        if ("config".equals(scenario)) return titleScreen();
        // As in the game, the client (and here the server object) exist before the mod's entrypoints run.
        MinecraftServer server = Host.dedicated || remote ? new MinecraftServer(dir.resolve("world"), true)
                : new class_1132(dir.resolve("saves").resolve("world"));
        Host.server = server;
        if (Host.neoforge) loadNeoForge(); else loadFabric();
        server.hostStart();
        if (!Host.dedicated) {
            if (!remote) server.hostSetOp(Host.playerName, 4);
            local = server.hostJoin(Host.playerName);
            class_310.method_1551().hostStart();
        }
        while (server.hostRunning() && input.hasNext()) {
            String line = input.next().trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                handle(server, line);
            } catch (RuntimeException e) {
                Out.print("error", line + ": " + e);
                e.printStackTrace();
            }
        }
        if (server.hostRunning() && System.getProperty("lannelio.harness") != null && !Host.dedicated) {
            try {
                for (int t = 0; t < HARNESS_MAX_TICKS && server.hostRunning() && !class_310.method_1551().hostStopRequested(); t++) {
                    tick(server);
                }
                if (server.hostRunning() && !class_310.method_1551().hostStopRequested()) {
                    Out.print("host", "the harness did not stop the game within " + HARNESS_MAX_TICKS + " ticks");
                }
            } catch (RuntimeException e) {
                Out.print("error", "tick failed: " + e);
                e.printStackTrace();
            }
        }
        server.hostStop();
        if (!Host.dedicated && class_310.method_1551() != null) class_310.method_1551().hostDisconnect();
        return Out.lines();
    }

    /** The client alone at the title screen (no server, no world) until the harness stops it. */
    private static List<String> titleScreen() {
        class_310 mc = new class_310();
        if (Host.neoforge) loadNeoForge(); else loadFabric();
        mc.hostSetup();
        mc.method_1507(new net.minecraft.class_442());
        for (int t = 0; t < HARNESS_MAX_TICKS && !mc.hostStopRequested(); t++) {
            net.minecraft.class_156.hostTick();
            mc.hostTick();
            mc.hostFrame();
        }
        mc.method_1507(null);
        return Out.lines();
    }

    private static void tick(MinecraftServer server) {
        net.minecraft.class_156.hostTick();
        server.hostTick();
        if (!Host.dedicated && server.hostRunning()) {
            class_310 mc = class_310.method_1551();
            mc.hostTick();
            mc.hostFrame();
        }
    }

    /** The player the input verbs act for: the local player, or on a dedicated server the last one to join. */
    private static class_3222 actor(MinecraftServer server) {
        if (local != null && !local.method_31481() && server.hostPlayers().contains(local)) return local;
        List<class_3222> players = server.hostPlayers();
        for (class_3222 p : players) if (local != null && p.method_5667().equals(local.method_5667())) return local = p;
        if (players.isEmpty()) throw new IllegalStateException("no player");
        return players.get(players.size() - 1);
    }

    private static void handle(MinecraftServer server, String line) {
        if (line.startsWith("/")) {
            class_2168 source = Host.dedicated ? server.method_3739() : class_2168.hostOf(actor(server));
            server.hostCommand(source, line.substring(1));
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "wait" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n && server.hostRunning(); i++) tick(server);
            }
            case "join" -> {
                class_3222 p = server.hostJoin(w[1]);
                if (Host.dedicated) local = p;
            }
            case "quit" -> {
                class_3222 p = server.method_3760().hostByName(w[1]);
                if (p == null) Out.print("error", "no player " + w[1]); else server.hostQuit(p);
            }
            case "hold" -> {
                class_2960 id = class_2960.hostParse(w[1]);
                class_1792 item = class_7923.<class_1792>hostByKey(class_7924.field_41197).hostGet(id);
                if (item == null) {
                    Out.print("error", "unknown item " + id);
                    return;
                }
                actor(server).hostHold(new class_1799(item, w.length > 2 ? Integer.parseInt(w[2]) : 1));
                Out.print("host", actor(server).hostName() + " holds " + id);
            }
            case "use" -> {
                var result = actor(server).hostUse(class_1268.field_5808);
                Out.print("host", "use -> " + name(result.hostResult()));
            }
            case "useon" -> {
                class_3222 p = actor(server);
                class_2338 pos = new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                class_2680 state = p.method_37908().method_8320(pos);
                class_3965 hit = new class_3965(class_243.method_24953(pos).method_1031(0, 0.5, 0), class_2350.field_11036, pos, false);
                class_1269 r = state.method_26204().hostUse(state, p.method_37908(), pos, p, class_1268.field_5808,
                        p.method_5998(class_1268.field_5808), hit);
                if (r == class_1269.field_5811) r = p.hostUseOn(pos, class_2350.field_11036, class_1268.field_5808);
                Out.print("host", "useon " + pos.method_23854() + " -> " + name(r));
            }
            case "attack" -> {
                class_3222 p = actor(server);
                class_2960 id = class_2960.hostParse(w[1]);
                class_1297 target = null;
                for (class_1297 e : p.method_37908().hostEntities()) {
                    if (e == p || !e.method_5805() || !id.equals(class_1299.method_5890(e.method_5864()))) continue;
                    if (target == null || p.method_5858(e) < p.method_5858(target)) target = e;
                }
                if (target == null) {
                    Out.print("error", "no " + id + " to attack");
                    return;
                }
                Out.print("host", "attack " + id + " -> " + p.hostAttack(target));
            }
            case "send" -> dev.architectury.networking.NetworkManager.hostSendRaw(w[1],
                    java.util.Arrays.stream(w, 2, w.length).mapToInt(Integer::parseInt).toArray());
            case "stop" -> server.hostStop();
            case "op" -> { // the level an ops list entry gives: op NAME LEVEL (0 = not op)
                server.hostSetOp(w[1], Integer.parseInt(w[2]));
                Out.print("host", w[1] + " op level " + w[2]);
            }
            case "craft" -> PlayerVerbs.craft(actor(server), List.of(w).subList(1, w.length));
            case "select" -> PlayerVerbs.select(actor(server), Integer.parseInt(w[1]));
            case "tooltip" -> PlayerVerbs.tooltip(actor(server));
            case "tab" -> PlayerVerbs.tab(w[1]);
            case "screen" -> ClientHost.screen();
            case "frame" -> ClientHost.frame();
            case "key" -> ClientHost.key(w[1]);
            case "click" -> ClientHost.click(line.substring(line.indexOf(' ') + 1));
            default -> Out.print("error", "unknown input: " + line);
        }
    }

    private static String name(class_1269 r) {
        return r == class_1269.field_5812 ? "success" : r == class_1269.field_21466 ? "consume" : r == class_1269.field_5811 ? "pass" : "fail";
    }

    // ---- mod loading ---------------------------------------------------------------------

    private static ClassLoader loader() { return Game.class.getClassLoader(); }

    /** Calls the "main" and (not on a dedicated server) "client" entrypoints of every fabric.mod.json, and hands "modmenu" ones their config screen. */
    private static void loadFabric() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            Enumeration<URL> metas = loader().getResources("fabric.mod.json");
            while (metas.hasMoreElements()) {
                try (InputStream in = metas.nextElement().openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        // On a dedicated server only "main" entrypoints run, where Fabric Loader also runs
        // "server" ones; on the client the "modmenu" entrypoints are created here during loading,
        // not by Mod Menu.
        for (String kind : Host.dedicated ? new String[] {"main"} : new String[] {"main", "client", "modmenu"}) {
            for (JsonObject mod : mods) {
                JsonObject eps = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
                if (!eps.has(kind)) continue;
                for (JsonElement e : eps.getAsJsonArray(kind)) {
                    String cls = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    Object ep = instance(cls);
                    if (ep == null) continue;
                    Out.print("host", "entrypoint " + kind + ": " + cls);
                    if (kind.equals("main")) {
                        ((net.fabricmc.api.ModInitializer) ep).onInitialize();
                    } else if (kind.equals("client")) {
                        ((net.fabricmc.api.ClientModInitializer) ep).onInitializeClient();
                    } else {
                        // As Mod Menu does: the factory is asked for a screen when the config is opened.
                        var api = (com.terraformersmc.modmenu.api.ModMenuApi) ep;
                        ClientHost.hostAddConfigScreen(mod.get("id").getAsString(), parent -> api.getModConfigScreenFactory().create(parent));
                    }
                }
            }
        }
    }

    private static Object instance(String cls) {
        try {
            return Class.forName(cls, true, loader()).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            // A missing entrypoint class is skipped with a message here, whereas Fabric Loader
            // stops the launch with an error.
            Out.print("host", "skipped entrypoint " + cls + " (not on the classpath)");
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + cls, e);
        }
    }

    /** Finds each mod of META-INF/neoforge.mods.toml, constructs its @Mod class with a ModContainer and a mod bus, and posts the client mod-bus events. */
    private static void loadNeoForge() {
        try {
            Enumeration<URL> tomls = loader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                String text;
                try (InputStream in = url.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                for (String modId : modIds(text)) {
                    Class<?> cls = findModClass(url, modId);
                    if (cls == null) {
                        Out.print("host", "skipped mod " + modId + " (no @Mod class on the classpath)");
                        continue;
                    }
                    // The bus logs through log4j-api; its simple logger avoids a missing-implementation warning.
                    if (System.getProperty("log4j2.loggerContextFactory") == null) {
                        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
                    }
                    IEventBus bus = BusBuilder.builder().build();
                    ModContainer container = new ModContainer(modId, bus);
                    Out.print("host", "constructing mod " + modId + ": " + cls.getName());
                    construct(cls, container, bus);
                    if (!Host.dedicated) {
                        // Of the client mod-bus events only RegisterParticleProvidersEvent is
                        // posted here, while NeoForge posts many more during client startup, such
                        // as the key mapping and menu screen registrations.
                        bus.post(new RegisterParticleProvidersEvent());
                        if (container.hostConfigScreenFactory() != null) {
                            var factory = container.hostConfigScreenFactory();
                            ClientHost.hostAddConfigScreen(modId, parent -> factory.createScreen(container, parent));
                        }
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static List<String> modIds(String toml) {
        List<String> ids = new ArrayList<>();
        boolean inMods = false;
        // The TOML is scanned line by line rather than parsed: only lines starting with modId
        // inside a [[mods]] table count, and the id is the text between the first and last double
        // quote on that line.
        for (String raw : toml.split("\n")) {
            String l = raw.trim();
            if (l.startsWith("[")) inMods = l.equals("[[mods]]");
            else if (inMods && l.startsWith("modId")) ids.add(l.substring(l.indexOf('"') + 1, l.lastIndexOf('"')));
        }
        return ids;
    }

    private static void construct(Class<?> cls, ModContainer container, IEventBus bus) {
        try {
            for (Constructor<?> c : cls.getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                Object[] values = new Object[types.length];
                boolean ok = true;
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == ModContainer.class) values[i] = container;
                    else if (types[i] == IEventBus.class) values[i] = bus;
                    else if (types[i] == net.neoforged.api.distmarker.Dist.class) values[i] = net.neoforged.fml.loading.FMLEnvironment.dist;
                    else ok = false;
                }
                if (ok) {
                    c.newInstance(values);
                    return;
                }
            }
            throw new IllegalStateException("No usable constructor on " + cls);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + cls, e.getCause() != null ? e.getCause() : e);
        }
    }

    /** The class under the same classpath root as the toml that carries @Mod(modId). */
    private static Class<?> findModClass(URL toml, String modId) {
        List<String> names = new ArrayList<>();
        try {
            if ("file".equals(toml.getProtocol())) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                        try {
                            // A class counts as a candidate when its bytes contain the @Mod type
                            // descriptor; the loaded annotation below then confirms the mod id,
                            // instead of NeoForge's own scan of the mod file.
                            if (new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) {
                                names.add(root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", ""));
                            }
                        } catch (java.io.IOException ignored) {
                            // unreadable class file
                        }
                    });
                }
            } else if ("jar".equals(toml.getProtocol())) {
                URLConnection c = toml.openConnection();
                if (c instanceof JarURLConnection jc) {
                    try (JarFile jar = new JarFile(new File(jc.getJarFileURL().toURI()))) {
                        Enumeration<JarEntry> en = jar.entries();
                        while (en.hasMoreElements()) {
                            JarEntry e = en.nextElement();
                            if (!e.getName().endsWith(".class")) continue;
                            try (InputStream in = jar.getInputStream(e)) {
                                if (new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) {
                                    names.add(e.getName().replace('/', '.').replaceAll("\\.class$", ""));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Out.print("error", "Cannot scan for @Mod classes: " + e);
        }
        for (String n : names) {
            try {
                Class<?> cls = Class.forName(n, false, loader());
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) return cls;
            } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
                // not loadable here
            }
        }
        return null;
    }
}
