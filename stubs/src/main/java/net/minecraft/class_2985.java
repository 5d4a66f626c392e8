// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): one player's advancement progress, kept in <world>/advancements/<uuid>.json; announces completed ones.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2985 {
    private final class_2989 loader;
    private final Path file;
    private final Map<class_2960, class_167> progress = new LinkedHashMap<>();
    private class_3222 owner;

    public class_2985(class_2989 loader, Path file, class_3222 owner) {
        this.loader = loader;
        this.file = file;
        this.owner = owner;
        if (Files.isRegularFile(file)) {
            try {
                JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    class_2960 id = class_2960.method_12829(e.getKey());
                    class_8779 adv = id == null ? null : loader.method_12896(id);
                    if (adv == null || !e.getValue().isJsonArray()) continue;
                    class_167 p = method_12882(adv);
                    for (JsonElement c : e.getValue().getAsJsonArray()) p.obtained.add(c.getAsString());
                }
            } catch (Exception ex) {
                host.Out.print("error", "Cannot read " + file + ": " + ex.getMessage());
            }
        }
    }

    public void hostSetOwner(class_3222 player) { owner = player; }

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement.hostId(), id -> new class_167(advancement.hostCriteria()));
    }

    /** Grants one criterion; announces the advancement when that completes it. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        if (!advancement.hostCriteria().contains(criterion)) return false;
        class_167 p = method_12882(advancement);
        boolean wasDone = p.method_740();
        if (!p.obtained.add(criterion)) return false;
        if (!wasDone && p.method_740()) {
            host.Out.print("advancement", owner.method_5477().getString() + " has made the advancement ["
                    + advancement.hostTitle().getString() + "]");
            if (advancement.hostAnnounce() && owner.field_13995.hostGameRules().method_8355(class_1928.hostANNOUNCE_ADVANCEMENTS)) {
                class_2561 msg = class_2561.method_43470(owner.method_5477().getString() + " has made the advancement ["
                        + advancement.hostTitle().getString() + "]");
                for (class_3222 p2 : owner.field_13995.method_3760().method_14571()) if (p2 != owner) p2.method_43496(msg);
            }
        }
        // Writes the file after every granted criterion, unlike Minecraft, which saves progress
        // only when the player's data is saved.
        hostSave();
        return true;
    }

    public void hostSave() {
        JsonObject root = new JsonObject();
        for (Map.Entry<class_2960, class_167> e : progress.entrySet()) {
            JsonArray done = new JsonArray();
            // Stores each advancement as a plain array of criterion names, unlike Minecraft's
            // file, which keeps each criterion with the time it was obtained, plus a data version.
            for (String c : e.getValue().obtained) done.add(c);
            root.add(e.getKey().toString(), done);
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, root.toString(), StandardCharsets.UTF_8);
        } catch (java.io.IOException ex) {
            host.Out.print("error", "Cannot write " + file + ": " + ex.getMessage());
        }
    }
}
