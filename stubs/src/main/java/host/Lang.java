// Host translations: English text from every assets/<ns>/lang/en_us.json on the classpath (the key itself when missing).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public final class Lang {
    private static final Pattern FILE = Pattern.compile("assets/[a-z0-9_.-]+/lang/en_us\\.json");
    private static Map<String, String> table;

    private Lang() {}

    /**
     * Only en_us files are read, so every lookup gives English whatever language is selected,
     * where the game's client loads the chosen language over its English fallback.
     */
    public static String get(String key) {
        String text = table().get(key);
        return text != null ? text : key;
    }

    public static boolean has(String key) { return table().containsKey(key); }

    /**
     * The table is built once on first use and kept, unlike the game's client, which rebuilds its
     * language table when resources reload.
     */
    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        Map<String, String> map = new HashMap<>();
        for (String resource : langFiles()) {
            try {
                Enumeration<URL> urls = loader().getResources(resource);
                while (urls.hasMoreElements()) {
                    try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : obj.entrySet())
                            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (Exception e) {
                System.err.println("[host] cannot read " + resource + ": " + e);
            }
        }
        table = map;
        return map;
    }

    private static ClassLoader loader() {
        ClassLoader cl = Lang.class.getClassLoader();
        return cl != null ? cl : ClassLoader.getSystemClassLoader();
    }

    /** Resource names of all en_us.json files: found under each classpath root (directory or jar) holding assets/. */
    private static Set<String> langFiles() {
        Set<String> found = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = loader().getResources("assets");
            while (roots.hasMoreElements()) scan(roots.nextElement(), found);
            Enumeration<URL> jars = loader().getResources("META-INF/MANIFEST.MF");
            while (jars.hasMoreElements()) scan(jars.nextElement(), found);
        } catch (Exception e) {
            System.err.println("[host] cannot list assets: " + e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            File f = new File(entry);
            if (f.isDirectory()) scanDir(f.toPath().resolve("assets"), found);
            else if (f.isFile() && entry.endsWith(".jar")) scanJar(f, found);
        }
        return found;
    }

    private static void scan(URL url, Set<String> found) throws Exception {
        if ("file".equals(url.getProtocol())) {
            Path p = Path.of(url.toURI());
            if (Files.isDirectory(p) && p.getFileName().toString().equals("assets")) scanDir(p, found);
        } else if ("jar".equals(url.getProtocol())) {
            URLConnection c = url.openConnection();
            if (c instanceof JarURLConnection jc) {
                jc.setUseCaches(false);
                try (JarFile jar = new JarFile(new File(jc.getJarFileURL().toURI()))) {
                    scanEntries(jar, found);
                }
            }
        }
    }

    private static void scanDir(Path assets, Set<String> found) {
        if (!Files.isDirectory(assets)) return;
        try (var dirs = Files.list(assets)) {
            dirs.forEach(ns -> {
                if (Files.isRegularFile(ns.resolve("lang/en_us.json")))
                    found.add("assets/" + ns.getFileName() + "/lang/en_us.json");
            });
        } catch (Exception ignored) {
        }
    }

    private static void scanJar(File file, Set<String> found) {
        try (JarFile jar = new JarFile(file)) {
            scanEntries(jar, found);
        } catch (Exception ignored) {
        }
    }

    private static void scanEntries(JarFile jar, Set<String> found) {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (FILE.matcher(name).matches()) found.add(name);
        }
    }
}
