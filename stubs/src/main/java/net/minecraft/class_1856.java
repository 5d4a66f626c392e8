// Stand-in for Minecraft's Ingredient (class_1856): which stacks fit a recipe slot: listed items or an item tag.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    private final List<class_1792> hostItems;
    private final class_6862<class_1792> hostTag;

    private class_1856(List<class_1792> items, class_6862<class_1792> tag) { hostItems = items; hostTag = tag; }

    public static class_1856 method_8091(class_1935... items) {
        List<class_1792> list = new ArrayList<>();
        for (class_1935 i : items) list.add(i.method_8389());
        return new class_1856(list, null);
    }

    /** Reads {"item": id}, {"tag": id}, "id", "#tag" or a list of those. */
    public static class_1856 hostFromJson(JsonElement json) {
        List<class_1792> items = new ArrayList<>();
        class_6862<class_1792> tag = null;
        List<JsonElement> parts = new ArrayList<>();
        if (json.isJsonArray()) json.getAsJsonArray().forEach(parts::add); else parts.add(json);
        for (JsonElement part : parts) {
            String item = null, tagId = null;
            if (part.isJsonPrimitive()) {
                String s = part.getAsString();
                if (s.startsWith("#")) tagId = s.substring(1); else item = s;
            } else {
                JsonObject o = part.getAsJsonObject();
                if (o.has("item")) item = o.get("item").getAsString();
                if (o.has("tag")) tagId = o.get("tag").getAsString();
            }
            // An unknown item id is dropped silently, where the game rejects it. Only one tag is
            // kept, so in a list each later tag replaces the earlier one, where the game accepts
            // every entry.
            if (item != null) class_1802.hostRegistry().method_17966(class_1299.hostId(item)).ifPresent(items::add);
            if (tagId != null) tag = class_6862.method_40092(class_7924.field_41197, class_1299.hostId(tagId));
        }
        return new class_1856(items, tag);
    }

    @Override
    public boolean test(class_1799 stack) {
        if (stack.method_7960()) return hostItems.isEmpty() && hostTag == null;
        if (hostItems.contains(stack.method_7909())) return true;
        return hostTag != null && host.Tags.contains(hostTag, stack.method_7909().hostId());
    }

    public boolean hostIsEmpty() { return hostItems.isEmpty() && hostTag == null; }
}
