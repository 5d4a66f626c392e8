// Host infrastructure: the launcher's shared state (server, side, game folder), the vanilla bootstrap, and the classpath data scanner.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public final class Host {
    public static MinecraftServer server;
    public static boolean dedicated;
    public static boolean neoforge;
    public static Path gameDir = Path.of("run");
    public static String playerName = "Dev";

    private static boolean booted;
    private static Set<String> names;

    private Host() {}

    /** Initialises the vanilla content classes so their registries are full before the mod registers. */
    public static synchronized void bootstrap() {
        if (booted) return;
        booted = true;
        String[] classes = {"class_2246", "class_2591", "class_1802", "class_1299", "class_3417", "class_2398", "class_1294",
                "class_9334", "class_8111", "class_3956", "class_1865", "class_5134", "class_1972", "class_39"};
        for (String c : classes) {
            try {
                Class.forName("net.minecraft." + c, true, Host.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // not part of this host
            }
        }
    }

    private static ClassLoader loader() {
        ClassLoader cl = Host.class.getClassLoader();
        return cl != null ? cl : ClassLoader.getSystemClassLoader();
    }

    /** Every file of folder data/<ns>/<folder>/ ending in suffix, by id ns:path (path without the suffix). */
    public static Map<class_2960, String> data(String folder, String suffix) {
        Map<class_2960, String> out = new LinkedHashMap<>();
        for (String name : names()) {
            if (!name.startsWith("data/") || !name.endsWith(suffix)) continue;
            String rest = name.substring(5);
            int slash = rest.indexOf('/');
            if (slash < 0 || !rest.startsWith(folder + "/", slash + 1)) continue;
            String ns = rest.substring(0, slash);
            String path = rest.substring(slash + 2 + folder.length(), rest.length() - suffix.length());
            class_2960 id = class_2960.method_12829(ns + ":" + path);
            if (id != null) out.put(id, name);
        }
        return out;
    }

    /** The JSON files of data/<ns>/<folder>/, parsed, by id. */
    public static Map<class_2960, JsonElement> json(String folder) {
        Map<class_2960, JsonElement> out = new LinkedHashMap<>();
        for (Map.Entry<class_2960, String> e : data(folder, ".json").entrySet()) {
            try (InputStream in = loader().getResourceAsStream(e.getValue())) {
                if (in == null) continue;
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    out.put(e.getKey(), JsonParser.parseReader(r));
                }
            } catch (Exception ex) {
                Out.print("error", "Cannot read " + e.getValue() + ": " + ex.getMessage());
            }
        }
        return out;
    }

    public static InputStream open(String resource) {
        return loader().getResourceAsStream(resource);
    }

    /** Names of all resource files under data/ on the classpath (directories and jars). */
    public static synchronized Set<String> names() {
        if (names != null) return names;
        Set<String> found = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader().getResources("data");
            while (roots.hasMoreElements()) scan(roots.nextElement(), found);
        } catch (Exception e) {
            Out.print("error", "Cannot list data: " + e);
        }
        Set<File> entries = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) entries.add(new File(entry));
        }
        for (File f : entries) {
            if (f.isDirectory()) scanDir(f.toPath(), f.toPath().resolve("data"), found);
            else if (f.isFile() && f.getName().endsWith(".jar")) scanJar(f, found);
        }
        names = found;
        return found;
    }

    private static void scan(URL url, Set<String> found) throws Exception {
        if ("file".equals(url.getProtocol())) {
            Path p = Path.of(url.toURI());
            scanDir(p.getParent(), p, found);
        } else if ("jar".equals(url.getProtocol())) {
            URLConnection c = url.openConnection();
            if (c instanceof JarURLConnection jc) scanJar(new File(jc.getJarFileURL().toURI()), found);
        }
    }

    private static void scanDir(Path root, Path data, Set<String> found) {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            files.filter(Files::isRegularFile).forEach(p -> found.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
        } catch (Exception ignored) {
            // unreadable folder
        }
    }

    private static void scanJar(File file, Set<String> found) {
        try (JarFile jar = new JarFile(file)) {
            Enumeration<JarEntry> en = jar.entries();
            while (en.hasMoreElements()) {
                JarEntry e = en.nextElement();
                if (!e.isDirectory() && e.getName().startsWith("data/")) found.add(e.getName());
            }
        } catch (Exception ignored) {
            // not a readable jar
        }
    }
}
