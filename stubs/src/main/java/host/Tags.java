// Host tags: membership from data/<ns>/tags/<registry path>/<name>.json on the classpath (values, "#nested" tags, replace).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Tags {
    private static final Map<String, Set<class_2960>> CACHE = new ConcurrentHashMap<>();

    private Tags() {}

    public static boolean contains(class_6862<?> tag, class_2960 id) {
        return id != null && values(tag).contains(id);
    }

    /** All value ids in the tag, nested tags resolved. */
    public static Set<class_2960> values(class_6862<?> tag) {
        String dir = tag.hostRegistry().method_29177().method_12832();
        return resolve(dir, tag.hostId(), new HashSet<>());
    }

    private static Set<class_2960> resolve(String dir, class_2960 tagId, Set<String> visiting) {
        String key = dir + "|" + tagId;
        Set<class_2960> cached = CACHE.get(key);
        if (cached != null) return cached;
        if (!visiting.add(key)) return Set.of(); // a cycle: stop here
        Set<class_2960> out = new LinkedHashSet<>();
        for (JsonObject file : files(dir, tagId)) {
            if (file.has("replace") && file.get("replace").getAsBoolean()) out.clear();
            if (!file.has("values")) continue;
            for (JsonElement v : file.getAsJsonArray("values")) {
                // The object form's required flag is ignored and no id is checked against the
                // registry, so unknown entries still count as members.
                String entry = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                if (entry.startsWith("#")) {
                    class_2960 nested = class_2960.method_12829(entry.substring(1));
                    // A nested tag with no files, or one reached again through a cycle, adds
                    // nothing here instead of making the game's loader reject the whole tag.
                    if (nested != null) out.addAll(resolve(dir, nested, visiting));
                } else {
                    class_2960 id = class_2960.method_12829(entry);
                    if (id != null) out.add(id);
                }
            }
        }
        Set<class_2960> result = Collections.unmodifiableSet(out);
        CACHE.put(key, result);
        return result;
    }

    private static List<JsonObject> files(String dir, class_2960 tagId) {
        String path = "data/" + tagId.method_12836() + "/tags/" + dir + "/" + tagId.method_12832() + ".json";
        List<JsonObject> out = new ArrayList<>();
        try {
            ClassLoader cl = Tags.class.getClassLoader();
            Enumeration<URL> urls = (cl != null ? cl : ClassLoader.getSystemClassLoader()).getResources(path);
            Set<String> seen = new HashSet<>();
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (!seen.add(url.toString())) continue;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    out.add(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            Out.print("error", "cannot read tag " + path + ": " + e);
        }
        return out;
    }
}
