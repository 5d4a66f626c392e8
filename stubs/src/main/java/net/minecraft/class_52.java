// Stand-in for Minecraft's LootTable (class_52): rolls the loot tables read from data/<ns>/loot_table/ (pools of item entries; set_count and copy_components functions).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class class_52 {
    public static final class_5321<class_2378<class_52>> hostREGISTRY = class_7924.hostKey("loot_table");
    private static Map<class_2960, JsonElement> tables;

    private class_52() {}

    private static synchronized Map<class_2960, JsonElement> tables() {
        if (tables == null) tables = host.Host.json("loot_table");
        return tables;
    }

    public static boolean hostExists(class_2960 id) { return tables().containsKey(id); }

    /** The stacks one roll of the table gives; the block entity (if any) is the source of copy_components. */
    public static List<class_1799> hostRoll(class_2960 id, class_3218 world, @Nullable class_2586 blockEntity) {
        List<class_1799> out = new ArrayList<>();
        JsonElement table = tables().get(id);
        if (table == null || !table.isJsonObject() || !table.getAsJsonObject().has("pools")) return out;
        class_5819 random = world.field_9229;
        for (JsonElement p : table.getAsJsonObject().getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditions(pool, random)) continue;
            int rolls = number(pool.get("rolls"), random, 1);
            for (int i = 0; i < rolls; i++) {
                JsonObject entry = pick(pool.getAsJsonArray("entries"), random);
                if (entry != null) roll(entry, world, blockEntity, out);
            }
        }
        return out;
    }

    private static JsonObject pick(JsonArray entries, class_5819 random) {
        List<JsonObject> ok = new ArrayList<>();
        int total = 0;
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            if (!conditions(o, random)) continue;
            ok.add(o);
            total += o.has("weight") ? o.get("weight").getAsInt() : 1;
        }
        if (total <= 0) return null;
        int r = random.method_43048(total);
        for (JsonObject o : ok) {
            r -= o.has("weight") ? o.get("weight").getAsInt() : 1;
            if (r < 0) return o;
        }
        return null;
    }

    private static void roll(JsonObject entry, class_3218 world, class_2586 be, List<class_1799> out) {
        String type = entry.get("type").getAsString().replace("minecraft:", "");
        if (type.equals("loot_table")) {
            class_2960 ref = class_2960.method_12829(entry.get("value").isJsonPrimitive() ? entry.get("value").getAsString() : "");
            if (ref != null) out.addAll(hostRoll(ref, world, be));
            return;
        }
        // Entry types other than item and loot_table (alternatives, group, sequence, tag, dynamic,
        // empty) add nothing here; Minecraft expands or resolves the composite ones.
        if (!type.equals("item")) return;
        class_2960 itemId = class_2960.method_12829(entry.get("name").getAsString());
        class_1792 item = itemId == null ? null : class_7923.<class_1792>hostByKey(class_7924.field_41197).hostGet(itemId);
        if (item == null) {
            host.Out.print("error", "Loot table item missing: " + entry.get("name").getAsString());
            return;
        }
        class_1799 stack = new class_1799(item);
        if (entry.has("functions")) {
            for (JsonElement f : entry.getAsJsonArray("functions")) apply(f.getAsJsonObject(), stack, be, world.field_9229);
        }
        if (!stack.method_7960()) out.add(stack);
    }

    private static void apply(JsonObject function, class_1799 stack, class_2586 be, class_5819 random) {
        if (!conditions(function, random)) return;
        String name = function.get("function").getAsString().replace("minecraft:", "");
        // Only set_count and copy_components act here; Minecraft applies every other function too.
        // This stub's set_count also ignores its add flag, which in Minecraft adds to the count
        // rather than replacing it.
        if (name.equals("set_count")) {
            stack.hostSetCount(number(function.get("count"), random, 1));
        } else if (name.equals("copy_components") && be != null && function.has("include")) {
            class_9323 source = be.method_57590();
            for (JsonElement inc : function.getAsJsonArray("include")) {
                class_2960 typeId = class_2960.method_12829(inc.getAsString());
                class_9331<?> type = typeId == null ? null : class_7923.<class_9331<?>>hostByKey(class_7924.field_49659).hostGet(typeId);
                if (type != null) copy(type, source, stack);
            }
        }
    }

    private static <T> void copy(class_9331<T> type, class_9323 source, class_1799 stack) {
        T value = source.method_57829(type);
        if (value != null) stack.method_57379(type, value);
    }

    /** Conditions the host checks: random_chance; the others (e.g. survives_explosion) pass. */
    private static boolean conditions(JsonObject o, class_5819 random) {
        if (!o.has("conditions")) return true;
        for (JsonElement c : o.getAsJsonArray("conditions")) {
            JsonObject cond = c.getAsJsonObject();
            String name = cond.get("condition").getAsString().replace("minecraft:", "");
            if (name.equals("random_chance") && random.method_43057() >= cond.get("chance").getAsFloat()) return false;
        }
        return true;
    }

    private static int number(JsonElement e, class_5819 random, int fallback) {
        if (e == null) return fallback;
        if (e.isJsonPrimitive()) return (int) e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        if (o.has("min") && o.has("max")) {
            int min = (int) o.get("min").getAsFloat();
            int max = (int) o.get("max").getAsFloat();
            return max <= min ? min : min + random.method_43048(max - min + 1);
        }
        // A binomial provider (n and p) gives the fallback here; Minecraft samples it.
        return o.has("value") ? (int) o.get("value").getAsFloat() : fallback;
    }
}
