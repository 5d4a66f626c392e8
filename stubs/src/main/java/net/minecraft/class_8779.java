// Stand-in for Minecraft's AdvancementEntry (class_8779): an advancement read from data/<ns>/advancement/ (id, parent, criteria, title, announce flag).
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public final class class_8779 {
    private final class_2960 id;
    @Nullable
    private final class_2960 parent;
    private final List<String> criteria;
    private final class_2561 title;
    private final boolean announce;

    public class_8779(class_2960 id, JsonObject json) {
        this.id = id;
        this.parent = json.has("parent") ? class_2960.method_12829(json.get("parent").getAsString()) : null;
        this.criteria = new ArrayList<>(json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : List.of());
        JsonObject display = json.has("display") ? json.getAsJsonObject("display") : null;
        class_2561 t = class_2561.method_43470(id.toString());
        // Only a plain string title or the translate or text key of an object is read, so
        // arguments, styling and appended parts are dropped; the game parses the whole text
        // component.
        if (display != null && display.has("title")) {
            var title = display.get("title");
            if (title.isJsonPrimitive()) t = class_2561.method_43470(title.getAsString());
            else if (title.getAsJsonObject().has("translate")) t = class_2561.method_43471(title.getAsJsonObject().get("translate").getAsString());
            else if (title.getAsJsonObject().has("text")) t = class_2561.method_43470(title.getAsJsonObject().get("text").getAsString());
        }
        this.title = t;
        this.announce = display != null && (!display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean());
    }

    public class_2960 hostId() { return id; }

    @Nullable
    public class_2960 hostParent() { return parent; }

    public List<String> hostCriteria() { return criteria; }

    public class_2561 hostTitle() { return title; }

    public boolean hostAnnounce() { return announce; }

    @Override
    public String toString() { return id.toString(); }
}
