// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): every advancement JSON on the classpath, by id.
package net.minecraft;

import com.google.gson.JsonElement;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class class_2989 {
    private final Map<class_2960, class_8779> byId = new LinkedHashMap<>();

    /**
     * Reads advancements once here; Minecraft reloads them with every data-pack reload.
     */
    public class_2989() {
        for (Map.Entry<class_2960, JsonElement> e : host.Host.json("advancement").entrySet()) {
            if (e.getValue().isJsonObject()) byId.put(e.getKey(), new class_8779(e.getKey(), e.getValue().getAsJsonObject()));
        }
    }

    @Nullable
    public class_8779 method_12896(class_2960 id) { return byId.get(id); }

    public Collection<class_8779> hostAll() { return byId.values(); }
}
