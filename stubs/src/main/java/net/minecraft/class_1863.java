// Stand-in for Minecraft's RecipeManager (class_1863): loads data/*/recipe/*.json through the registered serializers; finds matching recipes.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private final Map<class_2960, class_8786<?>> hostRecipes = new LinkedHashMap<>();

    /** Reads every recipe file; a file whose serializer is unknown or whose JSON is broken is reported and skipped. */
    public void hostLoad() {
        hostRecipes.clear();
        class_2378<class_1865<?>> serializers = class_7923.hostByKey(class_7924.field_41216);
        for (Map.Entry<class_2960, JsonElement> e : host.Host.json("recipe").entrySet()) {
            try {
                JsonObject json = e.getValue().getAsJsonObject();
                String type = json.get("type").getAsString();
                class_1865<?> serializer = serializers.method_17966(class_1299.hostId(type)).orElse(null);
                if (serializer == null) {
                    host.Out.print("error", "Recipe " + e.getKey() + ": unknown type " + type);
                    continue;
                }
                hostRecipes.put(e.getKey(), new class_8786<>(e.getKey(), serializer.hostFromJson(json)));
            } catch (RuntimeException ex) {
                host.Out.print("error", "Recipe " + e.getKey() + ": " + ex);
            }
        }
    }

    public Optional<class_8786<?>> method_8130(class_2960 id) { return Optional.ofNullable(hostRecipes.get(id)); }

    public List<class_8786<?>> hostAll() { return new ArrayList<>(hostRecipes.values()); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) {
        for (class_8786<?> entry : hostRecipes.values()) {
            class_1860 recipe = entry.comp_1933();
            if (recipe.hostType() == type && recipe.method_8115(input, world)) return Optional.of((class_8786<T>) entry);
        }
        return Optional.empty();
    }

    static class_1799 hostResult(JsonObject json) {
        JsonElement r = json.get("result");
        if (r == null) return class_1799.field_8037;
        // An unknown result id gives the empty stack and any components in the result are ignored,
        // whereas the game fails the recipe on an unknown id and applies those components.
        String id = r.isJsonPrimitive() ? r.getAsString() : r.getAsJsonObject().has("id") ? r.getAsJsonObject().get("id").getAsString()
                : r.getAsJsonObject().get("item").getAsString();
        int count = r.isJsonObject() && r.getAsJsonObject().has("count") ? r.getAsJsonObject().get("count").getAsInt() : 1;
        class_1792 item = class_1802.hostRegistry().method_17966(class_1299.hostId(id)).orElse(null);
        return item == null ? class_1799.field_8037 : new class_1799(item, count);
    }

    /** A pattern recipe (minecraft:crafting_shaped); mirrored patterns match too. */
    public static final class HostShaped implements class_1860<class_9694> {
        private final int hostW, hostH;
        private final class_1856[] hostCells;
        private final class_1799 hostOut;

        private HostShaped(int w, int h, class_1856[] cells, class_1799 out) { hostW = w; hostH = h; hostCells = cells; hostOut = out; }

        public static HostShaped hostFromJson(JsonObject json) {
            List<String> rows = new ArrayList<>();
            json.getAsJsonArray("pattern").forEach(e -> rows.add(e.getAsString()));
            Map<Character, class_1856> key = new LinkedHashMap<>();
            json.getAsJsonObject("key").entrySet().forEach(e -> key.put(e.getKey().charAt(0), class_1856.hostFromJson(e.getValue())));
            int w = 0;
            for (String row : rows) w = Math.max(w, row.length());
            class_1856[] cells = new class_1856[w * rows.size()];
            for (int y = 0; y < rows.size(); y++)
                for (int x = 0; x < w; x++) {
                    // Short rows are padded with empty cells, where the game rejects rows of
                    // unequal width. Blank border rows and columns are not trimmed as the game
                    // trims them, so their width and height count in the size test of method_8115.
                    char c = x < rows.get(y).length() ? rows.get(y).charAt(x) : ' ';
                    // A symbol missing from the key gives null here and so stands for an empty
                    // cell, where the game rejects the recipe. Only the first character of each
                    // key string is read.
                    cells[y * w + x] = c == ' ' ? null : key.get(c);
                }
            return new HostShaped(w, rows.size(), cells, hostResult(json));
        }

        @Override
        public boolean method_8115(class_9694 input, class_1937 world) {
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
            for (int i = 0; i < input.method_59983(); i++) {
                if (input.method_59984(i).method_7960()) continue;
                int x = i % input.hostWidth(), y = i / input.hostWidth();
                minX = Math.min(minX, x); minY = Math.min(minY, y); maxX = Math.max(maxX, x); maxY = Math.max(maxY, y);
            }
            if (maxX < 0 || maxX - minX + 1 != hostW || maxY - minY + 1 != hostH) return false;
            return hostFits(input, minX, minY, false) || hostFits(input, minX, minY, true);
        }

        private boolean hostFits(class_9694 input, int ox, int oy, boolean mirror) {
            for (int y = 0; y < hostH; y++)
                for (int x = 0; x < hostW; x++) {
                    class_1856 want = hostCells[y * hostW + (mirror ? hostW - 1 - x : x)];
                    class_1799 have = input.method_59984((oy + y) * input.hostWidth() + ox + x);
                    if (want == null ? !have.method_7960() : !want.test(have)) return false;
                }
            return true;
        }

        @Override public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) { return hostOut.hostCopy(); }
        @Override public boolean method_8113(int width, int height) { return width >= hostW && height >= hostH; }
        @Override public class_1865<?> method_8119() { return class_1865.hostSHAPED; }
    }

    /** A bag-of-ingredients recipe (minecraft:crafting_shapeless). */
    public static final class HostShapeless implements class_1860<class_9694> {
        private final List<class_1856> hostParts;
        private final class_1799 hostOut;

        private HostShapeless(List<class_1856> parts, class_1799 out) { hostParts = parts; hostOut = out; }

        public static HostShapeless hostFromJson(JsonObject json) {
            List<class_1856> parts = new ArrayList<>();
            json.getAsJsonArray("ingredients").forEach(e -> parts.add(class_1856.hostFromJson(e)));
            return new HostShapeless(parts, hostResult(json));
        }

        @Override
        public boolean method_8115(class_9694 input, class_1937 world) {
            List<class_1799> stacks = new ArrayList<>();
            for (int i = 0; i < input.method_59983(); i++) if (!input.method_59984(i).method_7960()) stacks.add(input.method_59984(i));
            return stacks.size() == hostParts.size() && hostAssign(stacks, new boolean[hostParts.size()], 0);
        }

        private boolean hostAssign(List<class_1799> stacks, boolean[] used, int i) {
            if (i == stacks.size()) return true;
            for (int p = 0; p < hostParts.size(); p++) {
                if (used[p] || !hostParts.get(p).test(stacks.get(i))) continue;
                used[p] = true;
                if (hostAssign(stacks, used, i + 1)) return true;
                used[p] = false;
            }
            return false;
        }

        @Override public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) { return hostOut.hostCopy(); }
        @Override public boolean method_8113(int width, int height) { return width * height >= hostParts.size(); }
        @Override public class_1865<?> method_8119() { return class_1865.hostSHAPELESS; }
    }
}
