// Stand-in for the game's vanilla commands the runs need (give, summon, tp, setblock, fill, clone, time, effect, gamerule, kill, damage, execute, item, gamemode, difficulty, weather, data, place, clear, particle, op, list, say, save-all, stop), parsed by hand from the rest of the line.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.class_1267;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8109;
import net.minecraft.server.MinecraftServer;

public final class VanillaCommands {
    private VanillaCommands() {}

    @FunctionalInterface
    private interface Body {
        int run(class_2168 source, Args args) throws CommandSyntaxException;
    }

    public static void register(CommandDispatcher<class_2168> d, class_2170.class_5364 env) {
        add(d, "give", 2, VanillaCommands::give);
        add(d, "summon", 2, VanillaCommands::summon);
        add(d, "tp", 2, VanillaCommands::teleport);
        add(d, "teleport", 2, VanillaCommands::teleport);
        add(d, "setblock", 2, VanillaCommands::setblock);
        add(d, "fill", 2, VanillaCommands::fill);
        add(d, "clone", 2, VanillaCommands::cloneBlocks);
        add(d, "time", 2, VanillaCommands::time);
        add(d, "effect", 2, VanillaCommands::effect);
        add(d, "gamerule", 2, VanillaCommands::gamerule);
        add(d, "kill", 2, VanillaCommands::kill);
        add(d, "damage", 2, VanillaCommands::damage);
        add(d, "attribute", 2, VanillaCommands::attribute);
        add(d, "execute", 2, VanillaCommands::execute);
        add(d, "item", 2, VanillaCommands::item);
        add(d, "gamemode", 2, VanillaCommands::gamemode);
        add(d, "difficulty", 2, VanillaCommands::difficulty);
        add(d, "weather", 2, VanillaCommands::weather);
        add(d, "data", 2, VanillaCommands::data);
        add(d, "place", 2, VanillaCommands::place);
        // op always grants level 4 here, where the game uses the server's configured operator
        // permission level.
        add(d, "op", 3, (s, a) -> op(s, a, 4));
        add(d, "deop", 3, (s, a) -> op(s, a, 0));
        add(d, "clear", 2, VanillaCommands::clear);
        add(d, "particle", 2, VanillaCommands::particle);
        add(d, "list", 0, VanillaCommands::list);
        add(d, "say", 2, VanillaCommands::say);
        add(d, "save-all", 4, (s, a) -> { s.method_9211().hostSave(); feedback(s, "Saved the game"); return 1; });
        add(d, "stop", 4, (s, a) -> { feedback(s, "Stopping the server"); s.method_9211().hostStop(); return 1; });
    }

    private static void add(CommandDispatcher<class_2168> d, String name, int level, Body body) {
        // Each command takes its whole argument text as one greedy string that the handler splits
        // itself, unlike the game's command tree with typed brigadier arguments and suggestions.
        d.register(class_2170.method_9247(name).requires(s -> s.method_9259(level))
                .executes(ctx -> body.run(ctx.getSource(), new Args("")))
                .then(class_2170.method_9244("args", StringArgumentType.greedyString())
                        .executes(ctx -> body.run(ctx.getSource(), new Args(StringArgumentType.getString(ctx, "args"))))));
    }

    private static void feedback(class_2168 s, String text) {
        s.method_9226(() -> class_2561.method_43470(text), true);
    }

    private static CommandSyntaxException error(String text) {
        return new CommandSyntaxException(text);
    }

    // ---- argument reading --------------------------------------------------------------------

    /** The words of the rest of the line; brackets, braces and quotes keep their spaces. */
    static final class Args {
        final List<String> words = new ArrayList<>();
        int next;

        Args(String text) {
            int depth = 0;
            boolean quoted = false;
            StringBuilder cur = new StringBuilder();
            for (char c : text.toCharArray()) {
                if (c == '"') quoted = !quoted;
                if (!quoted && (c == '[' || c == '{')) depth++;
                if (!quoted && (c == ']' || c == '}')) depth--;
                if (c == ' ' && depth == 0 && !quoted) {
                    if (cur.length() > 0) words.add(cur.toString());
                    cur.setLength(0);
                } else {
                    cur.append(c);
                }
            }
            if (cur.length() > 0) words.add(cur.toString());
        }

        boolean has() { return next < words.size(); }

        int left() { return words.size() - next; }

        String peek() { return has() ? words.get(next) : null; }

        String word(String what) throws CommandSyntaxException {
            if (!has()) throw error("Expected " + what);
            return words.get(next++);
        }

        String rest() {
            String r = String.join(" ", words.subList(next, words.size()));
            next = words.size();
            return r;
        }

        int integer(String what) throws CommandSyntaxException {
            String w = word(what);
            try {
                return Integer.parseInt(w);
            } catch (NumberFormatException e) {
                throw error("Invalid integer '" + w + "'");
            }
        }

        float number(String what) throws CommandSyntaxException {
            String w = word(what);
            try {
                return Float.parseFloat(w);
            } catch (NumberFormatException e) {
                throw error("Invalid float '" + w + "'");
            }
        }

        class_243 pos(class_2168 s) throws CommandSyntaxException {
            String text = word("x") + " " + word("y") + " " + word("z");
            return class_2262.hostCoords.read(new StringReader(text)).hostResolve(s);
        }

        class_2338 block(class_2168 s) throws CommandSyntaxException {
            return class_2338.method_49638(pos(s));
        }

        float[] rotation(float yaw, float pitch) throws CommandSyntaxException {
            return new float[] {angle(word("yaw"), yaw), angle(word("pitch"), pitch)};
        }

        private static float angle(String w, float base) throws CommandSyntaxException {
            try {
                if (w.startsWith("~")) return base + (w.length() > 1 ? Float.parseFloat(w.substring(1)) : 0f);
                return Float.parseFloat(w);
            } catch (NumberFormatException e) {
                throw error("Invalid angle '" + w + "'");
            }
        }
    }

    private static class_2960 id(String text) throws CommandSyntaxException {
        class_2960 id = class_2960.method_12829(text);
        if (id == null) throw error("Invalid id '" + text + "'");
        return id;
    }

    // ---- entity selectors ----------------------------------------------------------------------

    static List<class_1297> entities(class_2168 s, String text) throws CommandSyntaxException {
        MinecraftServer server = s.method_9211();
        List<class_1297> out = new ArrayList<>();
        if (!text.startsWith("@")) {
            for (class_3222 p : server.hostPlayers()) if (p.method_5477().getString().equalsIgnoreCase(text)) out.add(p);
            if (out.isEmpty()) {
                try {
                    UUID uuid = UUID.fromString(text);
                    for (class_1297 e : server.hostAllEntities()) if (e.method_5667().equals(uuid)) out.add(e);
                } catch (IllegalArgumentException ignored) {
                    // not a UUID
                }
            }
            if (out.isEmpty()) throw error("No entity was found");
            return out;
        }
        char kind = text.length() > 1 ? text.charAt(1) : ' ';
        String inner = text.length() > 2 && text.charAt(2) == '[' && text.endsWith("]") ? text.substring(3, text.length() - 1) : "";
        List<String[]> filters = new ArrayList<>();
        for (String part : inner.split(",")) {
            if (part.isBlank()) continue;
            int eq = part.indexOf('=');
            if (eq < 0) throw error("Expected value for option '" + part + "'");
            filters.add(new String[] {part.substring(0, eq).trim(), part.substring(eq + 1).trim()});
        }
        class_243 origin = s.method_9222();
        boolean worldLimited = false;
        int limit = Integer.MAX_VALUE;
        String sort = kind == 'p' || kind == 'n' ? "nearest" : kind == 'r' ? "random" : "arbitrary";
        if (kind == 'p' || kind == 'n' || kind == 'r') limit = 1;
        for (String[] f : filters) {
            if (f[0].equals("limit")) limit = Integer.parseInt(f[1]);
            if (f[0].equals("sort")) sort = f[1];
            if (f[0].equals("distance")) worldLimited = true;
        }
        List<class_1297> candidates = new ArrayList<>();
        switch (kind) {
            case 's' -> { if (s.hostEntity() != null) candidates.add(s.hostEntity()); }
            case 'p', 'a', 'r' -> candidates.addAll(server.hostPlayers());
            case 'e', 'n' -> candidates.addAll(server.hostAllEntities());
            default -> throw error("Unknown selector type '" + text + "'");
        }
        if (kind == 'p') worldLimited = candidates.stream().anyMatch(e -> e.method_37908() == s.method_9225());
        for (class_1297 e : candidates) {
            if (e.method_31481() || (worldLimited && e.method_37908() != s.method_9225())) continue;
            if (kind != 's' && !e.method_5805()) continue;
            if (matches(e, filters, origin)) out.add(e);
        }
        switch (sort) {
            case "nearest" -> out.sort(Comparator.comparingDouble(e -> e.method_5649(origin.field_1352, origin.field_1351, origin.field_1350)));
            case "furthest" -> out.sort(Comparator.comparingDouble(e -> -e.method_5649(origin.field_1352, origin.field_1351, origin.field_1350)));
            case "random" -> java.util.Collections.shuffle(out);
            default -> { }
        }
        if (out.isEmpty()) throw error("No entity was found");
        return out.size() > limit ? new ArrayList<>(out.subList(0, limit)) : out;
    }

    private static List<class_1297> entitiesOrNone(class_2168 s, String text) {
        try {
            return entities(s, text);
        } catch (CommandSyntaxException e) {
            return List.of();
        }
    }

    private static boolean matches(class_1297 e, List<String[]> filters, class_243 origin) throws CommandSyntaxException {
        for (String[] f : filters) {
            // Only type, name, distance, limit and sort are understood; the game's other options
            // such as tag, scores, x/y/z or gamemode give an unknown-option error, and type=#tag
            // is read as a plain id.
            switch (f[0]) {
                case "type" -> {
                    boolean not = f[1].startsWith("!");
                    class_2960 want = id(not ? f[1].substring(1) : f[1]);
                    boolean is = want.equals(class_1299.method_5890(e.method_5864()));
                    if (is == not) return false;
                }
                case "name" -> {
                    boolean not = f[1].startsWith("!");
                    boolean is = e.method_5477().getString().equals(not ? f[1].substring(1) : f[1]);
                    if (is == not) return false;
                }
                case "distance" -> {
                    double d = Math.sqrt(e.method_5649(origin.field_1352, origin.field_1351, origin.field_1350));
                    String[] range = f[1].split("\\.\\.", -1);
                    double min = range.length > 1 && !range[0].isEmpty() ? Double.parseDouble(range[0]) : range.length == 1 ? Double.parseDouble(range[0]) : 0;
                    double max = range.length > 1 ? (range[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(range[1])) : min;
                    if (d < min || d > max) return false;
                }
                case "limit", "sort" -> { }
                default -> throw error("Unknown option '" + f[0] + "'");
            }
        }
        return true;
    }

    private static String names(List<class_1297> list) {
        return list.size() == 1 ? list.get(0).method_5477().getString() : list.size() + " entities";
    }

    // ---- SNBT ------------------------------------------------------------------------------

    /** Reads "{key:value,...}" text (numbers with b/s/l/f/d suffixes, strings, lists, compounds). */
    static class_2487 snbt(String text) throws CommandSyntaxException {
        Snbt p = new Snbt(text);
        class_2520 v = p.value();
        if (!(v instanceof class_2487 c)) throw error("Expected compound tag");
        return c;
    }

    private static final class Snbt {
        final String s;
        int i;

        Snbt(String s) { this.s = s.trim(); }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        void expect(char c) throws CommandSyntaxException {
            ws();
            if (i >= s.length() || s.charAt(i) != c) throw error("Expected '" + c + "' at " + i + " in " + s);
            i++;
        }

        String token() throws CommandSyntaxException {
            ws();
            if (i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
                char q = s.charAt(i++);
                StringBuilder b = new StringBuilder();
                while (i < s.length() && s.charAt(i) != q) {
                    if (s.charAt(i) == '\\' && i + 1 < s.length()) i++;
                    b.append(s.charAt(i++));
                }
                expect(q);
                return "\"" + b;
            }
            int start = i;
            while (i < s.length() && "{}[],:".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) i++;
            if (start == i) throw error("Expected value at " + i + " in " + s);
            return s.substring(start, i);
        }

        class_2520 value() throws CommandSyntaxException {
            ws();
            if (i < s.length() && s.charAt(i) == '{') {
                i++;
                class_2487 c = new class_2487();
                ws();
                if (i < s.length() && s.charAt(i) == '}') { i++; return c; }
                while (true) {
                    String key = token();
                    if (key.startsWith("\"")) key = key.substring(1);
                    expect(':');
                    c.method_10566(key, value());
                    ws();
                    if (i < s.length() && s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return c;
                }
            }
            if (i < s.length() && s.charAt(i) == '[') {
                i++;
                class_2499 l = new class_2499();
                ws();
                // A typed array prefix such as I; is skipped and the elements go into a plain
                // list, where the game builds an int, byte or long array tag.
                if (i + 1 < s.length() && s.charAt(i + 1) == ';') i += 2;
                ws();
                if (i < s.length() && s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (i < s.length() && s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            return scalar(token());
        }

        static class_2520 scalar(String t) {
            if (t.startsWith("\"")) return new class_2520.Value(class_2520.STRING, t.substring(1));
            if (t.equals("true") || t.equals("false")) return new class_2520.Value(class_2520.BYTE, (byte) (t.equals("true") ? 1 : 0));
            char last = Character.toLowerCase(t.charAt(t.length() - 1));
            String num = Character.isLetter(last) ? t.substring(0, t.length() - 1) : t;
            try {
                switch (last) {
                    case 'b': return new class_2520.Value(class_2520.BYTE, Byte.parseByte(num));
                    case 's': return new class_2520.Value(class_2520.SHORT, Short.parseShort(num));
                    case 'l': return new class_2520.Value(class_2520.LONG, Long.parseLong(num));
                    case 'f': return new class_2520.Value(class_2520.FLOAT, Float.parseFloat(num));
                    case 'd': return new class_2520.Value(class_2520.DOUBLE, Double.parseDouble(num));
                    default:
                        if (num.contains(".") || num.contains("e")) return new class_2520.Value(class_2520.DOUBLE, Double.parseDouble(num));
                        return new class_2520.Value(class_2520.INT, Integer.parseInt(num));
                }
            } catch (NumberFormatException e) {
                return new class_2520.Value(class_2520.STRING, t);
            }
        }
    }

    // ---- commands --------------------------------------------------------------------------

    private static class_1792 item(String text) throws CommandSyntaxException {
        // Anything from the first bracket on is dropped, so item components after the id are not
        // applied as the game applies them.
        int bracket = text.indexOf('[');
        class_2960 itemId = id(bracket >= 0 ? text.substring(0, bracket) : text);
        class_1792 item = class_7923.<class_1792>hostByKey(class_7924.field_41197).hostGet(itemId);
        if (item == null) throw error("Unknown item '" + itemId + "'");
        return item;
    }

    private static int give(class_2168 s, Args a) throws CommandSyntaxException {
        List<class_1297> targets = entities(s, a.word("targets"));
        class_1792 item = item(a.word("item"));
        int count = a.has() ? a.integer("count") : 1;
        for (class_1297 e : targets) {
            if (!(e instanceof class_3222 p)) continue;
            // One stack of the full count is made, not the game's split into stacks of the item's
            // maximum size.
            class_1799 stack = new class_1799(item, count);
            if (!p.method_31548().method_7394(stack) && !stack.method_7960()) p.method_7328(stack, false);
        }
        // The feedback shows the registry id in brackets where the game shows the stack's display
        // name.
        feedback(s, "Gave " + count + " [" + class_7923.<class_1792>hostByKey(class_7924.field_41197).method_10221(item) + "] to " + names(targets));
        return targets.size();
    }

    private static int summon(class_2168 s, Args a) throws CommandSyntaxException {
        class_2960 typeId = id(a.word("entity"));
        class_1299<?> type = class_1299.hostRegistry().hostGet(typeId);
        if (type == null) throw error("Unknown entity: " + typeId);
        class_243 pos = a.has() ? a.pos(s) : s.method_9222();
        class_2487 nbt = a.has() ? snbt(a.rest()) : new class_2487();
        class_3218 world = s.method_9225();
        class_1297 e = type.method_5883(world);
        if (e == null) throw error("Unable to summon entity");
        if (!nbt.method_33133()) e.method_5651(nbt);
        e.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, e.method_36454(), e.method_36455());
        if (nbt.method_33133() && e instanceof class_1308 mob) {
            mob.method_5943(world, world.method_8404(e.method_24515()), class_3730.field_16462, null);
        }
        if (!world.method_8649(e)) throw error("Unable to summon entity due to duplicate UUIDs");
        feedback(s, "Summoned new " + e.method_5477().getString());
        return 1;
    }

    /** Moves the entity (to another level too) and sets its rotation. */
    public static void teleport(class_1297 e, class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (e instanceof class_3222 p) {
            p.method_14251(world, x, y, z, yaw, pitch);
            return;
        }
        // A non-player moved to another level stays the same object, taken out of one world and
        // added to the other; the game instead creates a copy in the target level and removes the
        // original.
        class_1937 from = e.method_37908();
        if (from != world) {
            from.hostRemoved(e);
            e.method_5808(x, y, z, yaw, pitch);
            world.method_8649(e);
        } else {
            e.method_5808(x, y, z, yaw, pitch);
        }
    }

    private static int teleport(class_2168 s, Args a) throws CommandSyntaxException {
        int n = a.left();
        List<class_1297> targets;
        if (n == 1 || n == 3 || n == 5) {
            targets = List.of(s.hostEntityOrThrow());
        } else {
            targets = entities(s, a.word("targets"));
        }
        if (a.left() == 1) {
            List<class_1297> dest = entities(s, a.word("destination"));
            if (dest.size() != 1) throw error("Only one entity is allowed, but the provided selector allows more than one");
            class_1297 d = dest.get(0);
            for (class_1297 e : targets) teleport(e, (class_3218) d.method_37908(), d.method_23317(), d.method_23318(), d.method_23321(), d.method_36454(), d.method_36455());
            feedback(s, "Teleported " + names(targets) + " to " + d.method_5477().getString());
            return targets.size();
        }
        class_243 pos = a.pos(s);
        for (class_1297 e : targets) {
            float[] rot = new float[] {e.method_36454(), e.method_36455()};
            if (a.left() >= 2) {
                int save = a.next;
                rot = a.rotation(e.method_36454(), e.method_36455());
                a.next = save;
            }
            teleport(e, s.method_9225(), pos.field_1352, pos.field_1351, pos.field_1350, rot[0], rot[1]);
        }
        feedback(s, String.format(Locale.ROOT, "Teleported %s to %.6f, %.6f, %.6f", names(targets), pos.field_1352, pos.field_1351, pos.field_1350));
        return targets.size();
    }

    private static class_2680 state(String text) throws CommandSyntaxException {
        // Everything from the first brace on is dropped, so block entity data given to setblock,
        // fill or if block is ignored, unlike in the game.
        int brace = text.indexOf('{');
        try {
            return class_2680.hostParse(brace >= 0 ? text.substring(0, brace) : text);
        } catch (IllegalArgumentException e) {
            throw error(e.getMessage());
        }
    }

    private static boolean place(class_3218 w, class_2338 p, class_2680 st, String mode) {
        class_2680 old = w.method_8320(p);
        if (mode.equals("keep") && !old.method_26215()) return false;
        if (mode.equals("destroy") && !old.method_26215() && w.method_8651(p, true, null) && st.method_26215()) return true;
        if (old == st) return false;
        if (old.method_31709()) w.method_8544(p);
        return w.method_8652(p, st, 2 | 16);
    }

    private static int setblock(class_2168 s, Args a) throws CommandSyntaxException {
        class_2338 p = a.block(s);
        class_2680 st = state(a.word("block"));
        String mode = a.has() ? a.word("mode") : "replace";
        if (!place(s.method_9225(), p, st, mode)) throw error("Could not set the block");
        feedback(s, "Changed the block at " + p.method_23854());
        return 1;
    }

    private static int fill(class_2168 s, Args a) throws CommandSyntaxException {
        class_2338 from = a.block(s);
        class_2338 to = a.block(s);
        class_2680 st = state(a.word("block"));
        // Only the mode word is read, so a filter block after replace, as the game takes, is
        // ignored and every block in the box is replaced.
        String mode = a.has() ? a.word("mode") : "replace";
        int x0 = Math.min(from.method_10263(), to.method_10263()), x1 = Math.max(from.method_10263(), to.method_10263());
        int y0 = Math.min(from.method_10264(), to.method_10264()), y1 = Math.max(from.method_10264(), to.method_10264());
        int z0 = Math.min(from.method_10260(), to.method_10260()), z1 = Math.max(from.method_10260(), to.method_10260());
        long volume = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);
        if (volume > 32768) throw error("Too many blocks in the specified area (maximum 32768, specified " + volume + ")");
        int changed = 0;
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    boolean edge = x == x0 || x == x1 || y == y0 || y == y1 || z == z0 || z == z1;
                    class_2680 put = st;
                    if (mode.equals("hollow") && !edge) put = class_2246.field_10124.method_9564();
                    if (mode.equals("outline") && !edge) continue;
                    if (place(s.method_9225(), new class_2338(x, y, z), put, mode.equals("keep") || mode.equals("destroy") ? mode : "replace")) changed++;
                }
            }
        }
        if (changed == 0) throw error("No blocks were filled");
        feedback(s, "Successfully filled " + changed + " block(s)");
        return changed;
    }

    /** clone begin end destination [replace|masked|filtered block]: copies block states (not block entities). */
    private static int cloneBlocks(class_2168 s, Args a) throws CommandSyntaxException {
        class_2338 from = a.block(s), to = a.block(s), dest = a.block(s);
        String mask = a.has() ? a.word("mode") : "replace";
        class_2248 filter = mask.equals("filtered") ? state(a.word("filter")).method_26204() : null;
        class_2338 lo = new class_2338(Math.min(from.method_10263(), to.method_10263()), Math.min(from.method_10264(), to.method_10264()), Math.min(from.method_10260(), to.method_10260()));
        class_2338 hi = new class_2338(Math.max(from.method_10263(), to.method_10263()), Math.max(from.method_10264(), to.method_10264()), Math.max(from.method_10260(), to.method_10260()));
        long volume = (long) (hi.method_10263() - lo.method_10263() + 1) * (hi.method_10264() - lo.method_10264() + 1) * (hi.method_10260() - lo.method_10260() + 1);
        if (volume > 32768) throw error("Too many blocks in the specified area (maximum 32768, specified " + volume + ")");
        // All states are read before any is placed, so overlapping areas are allowed where the
        // game's normal mode refuses them; the game's force and move modes are not read.
        java.util.Map<class_2338, class_2680> copies = new java.util.LinkedHashMap<>();
        for (int x = lo.method_10263(); x <= hi.method_10263(); x++) {
            for (int y = lo.method_10264(); y <= hi.method_10264(); y++) {
                for (int z = lo.method_10260(); z <= hi.method_10260(); z++) {
                    class_2680 st = s.method_9225().method_8320(new class_2338(x, y, z));
                    if ((mask.equals("masked") && st.method_26215()) || (filter != null && st.method_26204() != filter)) continue;
                    copies.put(dest.method_10069(x - lo.method_10263(), y - lo.method_10264(), z - lo.method_10260()), st);
                }
            }
        }
        int n = 0;
        for (var e : copies.entrySet()) if (place(s.method_9225(), e.getKey(), e.getValue(), "replace")) n++;
        if (n == 0) throw error("No blocks were cloned");
        feedback(s, "Successfully cloned " + n + " block(s)");
        return n;
    }

    private static long ticks(String w) throws CommandSyntaxException {
        try {
            if (w.endsWith("d")) return (long) (Float.parseFloat(w.substring(0, w.length() - 1)) * 24000);
            if (w.endsWith("s")) return (long) (Float.parseFloat(w.substring(0, w.length() - 1)) * 20);
            if (w.endsWith("t")) w = w.substring(0, w.length() - 1);
            return Long.parseLong(w);
        } catch (NumberFormatException e) {
            throw error("Invalid time '" + w + "'");
        }
    }

    private static int time(class_2168 s, Args a) throws CommandSyntaxException {
        String op = a.word("set|add|query");
        MinecraftServer server = s.method_9211();
        switch (op) {
            case "set", "add" -> {
                String w = a.word("time");
                long t = switch (w) {
                    case "day" -> 1000;
                    case "noon" -> 6000;
                    case "night" -> 13000;
                    case "midnight" -> 18000;
                    default -> ticks(w);
                };
                long result = 0;
                for (class_3218 level : server.hostWorlds()) {
                    long next = op.equals("set") ? t : level.hostDayTime() + t;
                    level.method_29199(next);
                    result = next;
                }
                feedback(s, "Set the time to " + result);
                // Set and add return the new full time modulo Integer.MAX_VALUE, where the game
                // returns the time of day, 0 to 23999.
                return (int) (result % Integer.MAX_VALUE);
            }
            case "query" -> {
                String what = a.word("daytime|gametime|day");
                long v = switch (what) {
                    case "daytime" -> Math.floorMod(s.method_9225().method_8532(), 24000L);
                    case "gametime" -> s.method_9225().method_8510();
                    default -> s.method_9225().method_8532() / 24000L;
                };
                feedback(s, "The time is " + v);
                return (int) v;
            }
            default -> throw error("Unknown time operation '" + op + "'");
        }
    }

    private static int effect(class_2168 s, Args a) throws CommandSyntaxException {
        String op = a.word("give|clear");
        List<class_1297> targets = a.has() ? entities(s, a.word("targets")) : List.of(s.hostEntityOrThrow());
        class_1291 effect = null;
        if (a.has()) {
            class_2960 effectId = id(a.word("effect"));
            effect = class_7923.field_41174.hostGet(effectId);
            if (effect == null) throw error("Can't find element '" + effectId + "' of type 'minecraft:mob_effect'");
        }
        int count = 0;
        if (op.equals("give")) {
            if (effect == null) throw error("Expected effect");
            // Only whole seconds are read, so the game's infinite duration gives an
            // invalid-integer error.
            int seconds = a.has() ? a.integer("seconds") : 30;
            int amp = a.has() ? a.integer("amplifier") : 0;
            boolean hide = a.has() && a.word("hideParticles").equals("true");
            for (class_1297 e : targets) {
                if (e instanceof class_1309 l && l.method_6092(new class_1293(class_7923.field_41174.method_47983(effect), seconds * 20, amp, false, !hide))) count++;
            }
            if (count == 0) throw error("Unable to apply this effect (target is either immune to effects, or has something stronger)");
            feedback(s, "Applied effect " + class_7923.field_41174.method_10221(effect) + " to " + names(targets));
        } else if (op.equals("clear")) {
            for (class_1297 e : targets) {
                if (!(e instanceof class_1309 l)) continue;
                if (effect == null ? l.hostClearEffects() : l.hostRemoveEffect(class_7923.field_41174.method_47983(effect))) count++;
            }
            if (count == 0) throw error("Target has no effects to remove");
            feedback(s, "Removed effects from " + names(targets));
        } else {
            throw error("Unknown effect operation '" + op + "'");
        }
        return count;
    }

    private static int gamerule(class_2168 s, Args a) throws CommandSyntaxException {
        String name = a.word("rule");
        class_1928.class_4313<?> key = class_1928.hostKey(name);
        class_1928 rules = s.method_9211().hostGameRules();
        if (key == null) throw error("Unknown game rule '" + name + "'");
        if (!a.has()) {
            feedback(s, "Gamerule " + name + " is currently set to: " + rules.hostGet(key));
            return 1;
        }
        String value = a.word("value");
        if (!rules.hostSet(key, value)) throw error("Invalid value '" + value + "' for game rule " + name);
        feedback(s, "Gamerule " + name + " is now set to: " + value);
        return 1;
    }

    private static int kill(class_2168 s, Args a) throws CommandSyntaxException {
        List<class_1297> targets = a.has() ? entities(s, a.word("targets")) : List.of(s.hostEntityOrThrow());
        for (class_1297 e : targets) {
            if (e instanceof class_1309 l) l.hostKill(); else e.method_31472();
        }
        feedback(s, "Killed " + names(targets));
        return targets.size();
    }

    /** attribute target attribute get: the value with every modifier. */
    private static int attribute(class_2168 s, Args a) throws CommandSyntaxException {
        List<class_1297> targets = entities(s, a.word("target"));
        if (targets.size() != 1 || !(targets.get(0) instanceof class_1309 l)) throw error("Only one living entity is allowed");
        // Words after the attribute id are not read, so base, modifier and a get scale are
        // ignored: every form reports the full value, truncated to int, where the game multiplies
        // get by its scale.
        String id = a.word("attribute").replace("minecraft:", "");
        for (class_1324 inst : l.hostAttributes()) {
            if (!inst.hostAttribute().hostId().equals(id)) continue;
            feedback(s, "Value of attribute " + id + " for " + names(targets) + " is " + inst.hostValue());
            return (int) inst.hostValue();
        }
        throw error("Entity " + names(targets) + " has no attribute " + id);
    }

    private static int damage(class_2168 s, Args a) throws CommandSyntaxException {
        List<class_1297> targets = entities(s, a.word("target"));
        if (targets.size() != 1) throw error("Only one entity is allowed, but the provided selector allows more than one");
        float amount = a.number("amount");
        String type = a.has() ? id(a.word("damageType")).toString() : "minecraft:generic";
        class_8109 sources = s.method_9225().method_48963();
        class_1297 e = targets.get(0);
        // Only minecraft:out_of_world picks a different damage source; any other type id gives the
        // same one, and the game's at and by parts are not read.
        boolean hurt = e.method_5643(type.equals("minecraft:out_of_world") ? sources.method_48829() : sources.method_48830(), amount);
        if (!hurt) throw error("Target either cannot take damage or the damage was too low");
        feedback(s, "Applied " + amount + " damage to " + e.method_5477().getString());
        return 1;
    }

    private static int execute(class_2168 s, Args a) throws CommandSyntaxException {
        List<class_2168> sources = new ArrayList<>(List.of(s));
        while (a.has()) {
            String w = a.word("subcommand");
            List<class_2168> next = new ArrayList<>();
            // Only as, at, in, positioned, rotated, if/unless entity or block and run are handled;
            // the game's store, facing, align, anchored, on and if score end in an error.
            switch (w) {
                case "as" -> {
                    String sel = a.word("targets");
                    for (class_2168 src : sources) for (class_1297 e : entitiesOrNone(src, sel)) next.add(src.hostWithEntity(e));
                }
                case "at" -> {
                    String sel = a.word("targets");
                    for (class_2168 src : sources) {
                        for (class_1297 e : entitiesOrNone(src, sel)) {
                            next.add(src.hostWithWorld((class_3218) e.method_37908()).hostWithPosition(e.method_19538())
                                    .hostWithRotation(e.method_36454(), e.method_36455()));
                        }
                    }
                }
                case "in" -> {
                    class_2960 dim = id(a.word("dimension"));
                    class_3218 world = s.method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, dim));
                    if (world == null) throw error("Unknown dimension '" + dim + "'");
                    for (class_2168 src : sources) next.add(src.hostWithWorld(world));
                }
                case "positioned" -> {
                    int save = a.next;
                    for (class_2168 src : sources) {
                        a.next = save;
                        next.add(src.hostWithPosition(a.pos(src)));
                    }
                }
                case "rotated" -> {
                    int save = a.next;
                    for (class_2168 src : sources) {
                        a.next = save;
                        float[] r = a.rotation(src.hostYaw(), src.hostPitch());
                        next.add(src.hostWithRotation(r[0], r[1]));
                    }
                }
                case "if", "unless" -> {
                    boolean want = w.equals("if");
                    String what = a.word("entity|block");
                    int save = a.next;
                    for (class_2168 src : sources) {
                        a.next = save;
                        boolean ok;
                        if (what.equals("entity")) {
                            ok = !entitiesOrNone(src, a.word("targets")).isEmpty();
                        } else {
                            class_2338 p = a.block(src);
                            String block = a.word("block");
                            // A state with properties is compared whole, so omitted properties
                            // take their defaults; the game checks only the written properties and
                            // also accepts block tags here.
                            class_2680 actual = src.method_9225().method_8320(p), given = state(block);
                            // With [properties] the whole state must match, else the block alone.
                            ok = block.contains("[") ? actual == given : actual.method_26204() == given.method_26204();
                        }
                        if (ok == want) next.add(src);
                    }
                }
                case "run" -> {
                    String command = a.rest();
                    int total = 0;
                    for (class_2168 src : sources) total += s.method_9211().method_3734().hostDispatcher().execute(command, src);
                    return total;
                }
                default -> throw error("Unknown execute subcommand '" + w + "'");
            }
            sources = next;
        }
        return sources.size();
    }

    private static class_1304 slot(String name) throws CommandSyntaxException {
        // Only hand and armor slots are known; the game's container, hotbar, inventory and
        // enderchest slots give an unknown-slot error.
        return switch (name) {
            case "weapon", "weapon.mainhand" -> class_1304.field_6173;
            case "weapon.offhand" -> class_1304.field_6171;
            case "armor.head" -> class_1304.field_6169;
            case "armor.chest" -> class_1304.field_6174;
            case "armor.legs" -> class_1304.field_6172;
            case "armor.feet" -> class_1304.field_6166;
            case "armor.body" -> class_1304.hostBODY;
            default -> throw error("Unknown slot '" + name + "'");
        };
    }

    private static int item(class_2168 s, Args a) throws CommandSyntaxException {
        if (!a.word("replace").equals("replace") || !a.word("entity").equals("entity")) throw error("Only 'item replace entity' is supported");
        List<class_1297> targets = entities(s, a.word("targets"));
        class_1304 slot = slot(a.word("slot"));
        if (!a.word("with").equals("with")) throw error("Expected 'with'");
        class_1792 item = item(a.word("item"));
        int count = a.has() ? a.integer("count") : 1;
        for (class_1297 e : targets) {
            boolean air = "minecraft:air".equals(String.valueOf(class_7923.<class_1792>hostByKey(class_7924.field_41197).method_10221(item)));
            if (e instanceof class_1309 l) l.method_5673(slot, air ? class_1799.field_8037 : new class_1799(item, count));
        }
        feedback(s, "Replaced a slot on " + names(targets));
        return targets.size();
    }

    private static int gamemode(class_2168 s, Args a) throws CommandSyntaxException {
        String mode = a.word("gamemode");
        if (!List.of("survival", "creative", "adventure", "spectator").contains(mode)) throw error("Unknown game mode '" + mode + "'");
        List<class_1297> targets = a.has() ? entities(s, a.word("target")) : List.of(s.method_9207());
        int n = 0;
        for (class_1297 e : targets) {
            // Every player is set and counted even if already in that mode, where the game skips
            // players whose mode does not change and words the feedback for the executor
            // differently.
            if (e instanceof class_3222 p) {
                p.hostSetGameMode(mode);
                n++;
            }
        }
        feedback(s, "Set " + names(targets) + "'s game mode to " + mode.substring(0, 1).toUpperCase() + mode.substring(1) + " Mode");
        return n;
    }

    private static int difficulty(class_2168 s, Args a) throws CommandSyntaxException {
        if (!a.has()) {
            feedback(s, "The difficulty is " + s.method_9211().hostDifficulty().hostName);
            return 1;
        }
        String name = a.word("difficulty");
        class_1267 d = class_1267.hostByName(name);
        // Setting the current difficulty again succeeds here, where the game reports that it did
        // not change.
        if (d == null) throw error("Unknown difficulty '" + name + "'");
        s.method_9211().hostSetDifficulty(d);
        feedback(s, "The difficulty has been set to " + name);
        return 1;
    }

    private static int weather(class_2168 s, Args a) throws CommandSyntaxException {
        String w = a.word("clear|rain|thunder");
        if (!List.of("clear", "rain", "thunder").contains(w)) throw error("Unknown weather '" + w + "'");
        // Rain and thunder make the same call with true, and any duration word is not read, so
        // thunder and rain are not told apart here.
        s.method_9211().hostSetRaining(!w.equals("clear"));
        feedback(s, w.equals("clear") ? "Set the weather to clear" : w.equals("rain") ? "Set the weather to rain" : "Set the weather to rain & thunder");
        return 1;
    }

    private static int data(class_2168 s, Args a) throws CommandSyntaxException {
        String op = a.word("get|merge");
        String kind = a.word("entity|block");
        if (kind.equals("block")) return blockData(s, a, op);
        if (!kind.equals("entity")) throw error("Only entity and block data are supported");
        List<class_1297> targets = entities(s, a.word("target"));
        if (targets.size() != 1) throw error("Only one entity is allowed, but the provided selector allows more than one");
        class_1297 e = targets.get(0);
        class_2487 current = e.method_5647(new class_2487());
        // The whole tag is shown and 1 returned; a path and scale after the target, as the game
        // takes, are not read.
        if (op.equals("get")) {
            feedback(s, e.method_5477().getString() + " has the following entity data: " + current);
            return 1;
        }
        if (!op.equals("merge")) throw error("Unknown data operation '" + op + "'");
        if (e instanceof class_3222) throw error("Unable to modify player data");
        class_2487 patch = snbt(a.rest());
        // Top-level keys are replaced whole, not merged deeply into nested compounds as the game's
        // merge does, and the entity's UUID is not kept back from the patch.
        for (String k : patch.method_10541()) current.method_10566(k, patch.hostGet(k));
        e.method_5651(current);
        feedback(s, "Modified entity data of " + e.method_5477().getString());
        return 1;
    }

    private static int blockData(class_2168 s, Args a, String op) throws CommandSyntaxException {
        class_2338 p = a.block(s);
        net.minecraft.class_2586 be = s.method_9225().method_8321(p);
        if (be == null) throw error("The target block is not a block entity");
        class_2487 current = be.method_38243(s.method_9225().method_30349());
        if (op.equals("merge")) {
            class_2487 patch = snbt(a.rest());
            // Same shallow merge as for entities; the game also restores the block's own x, y and
            // z keys in a merged tag.
            for (String k : patch.method_10541()) current.method_10566(k, patch.hostGet(k));
            be.method_58690(current, s.method_9225().method_30349());
            be.method_5431();
            feedback(s, "Modified block data of " + p.method_23854());
        } else {
            feedback(s, p.method_23854() + " has the following block data: " + current);
        }
        return 1;
    }

    private static int place(class_2168 s, Args a) throws CommandSyntaxException {
        String kind = a.word("structure|template");
        class_2960 id = id(a.word("id"));
        class_2338 pos = a.has() ? a.block(s) : class_2338.method_49638(s.method_9222());
        // Only template is placed; the game's feature, jigsaw and structure forms all report no
        // structure, and rotation, mirror, integrity and seed words are not read.
        if (!kind.equals("template")) throw error("There is no structure with type \"" + id + "\"");
        Optional<class_3499> t = s.method_9225().method_14183().method_15094(id);
        if (t.isEmpty()) throw error("There is no template with id \"" + id + "\"");
        t.get().method_15172(s.method_9225(), pos, pos, new class_3492(), s.method_9225().field_9229, 2);
        feedback(s, "Template " + id + " placed at " + pos.method_23854());
        return 1;
    }

    private static int clear(class_2168 s, Args a) throws CommandSyntaxException {
        List<class_1297> targets = a.has() ? entities(s, a.word("targets")) : List.of(s.method_9207());
        int removed = 0;
        for (class_1297 e : targets) {
            if (!(e instanceof class_3222 p)) continue;
            var inv = p.method_31548();
            // Every slot is emptied since the game's item filter and maxCount are not read, and
            // removing nothing is reported here rather than raising the game's no-items error.
            for (int i = 0; i < inv.method_5439(); i++) {
                removed += inv.method_5438(i).method_7947();
                inv.method_5447(i, class_1799.field_8037);
            }
        }
        feedback(s, "Removed " + removed + " item(s) from " + names(targets));
        return removed;
    }

    private static int particle(class_2168 s, Args a) throws CommandSyntaxException {
        class_2960 id = id(a.word("name"));
        Object type = class_7923.hostByKey(class_7924.field_41210).hostGet(id);
        if (!(type instanceof class_2394 effect)) throw error("Unknown particle: " + id);
        class_243 pos = a.has() ? a.pos(s) : s.method_9222();
        double dx = a.has() ? a.number("dx") : 0, dy = a.has() ? a.number("dy") : 0, dz = a.has() ? a.number("dz") : 0;
        double speed = a.has() ? a.number("speed") : 0;
        int count = a.has() ? a.integer("count") : 0;
        // A count of 0 becomes 1, so the game's count-0 mode, which uses dx, dy, dz as a motion
        // vector, never happens; the deltas always act as spread.
        s.method_9225().method_14199(effect, pos.field_1352, pos.field_1351, pos.field_1350, Math.max(count, 1), dx, dy, dz, speed);
        feedback(s, "Displaying particle " + id);
        return 1;
    }

    private static int op(class_2168 s, Args a, int level) throws CommandSyntaxException {
        String name = a.word("player");
        // No check is made for an unknown player or an unchanged level, unlike the game, which
        // reports that nothing changed.
        s.method_9211().hostSetOp(name, level);
        feedback(s, level > 0 ? "Made " + name + " a server operator" : "Made " + name + " no longer a server operator");
        return 1;
    }

    private static int list(class_2168 s, Args a) {
        List<String> names = new ArrayList<>();
        for (class_3222 p : s.method_9211().hostPlayers()) names.add(p.method_5477().getString());
        // The maximum is fixed at 20 instead of the server's configured player limit.
        feedback(s, "There are " + names.size() + " of a max of 20 players online: " + String.join(", ", names));
        return names.size();
    }

    private static int say(class_2168 s, Args a) {
        // Selectors in the message are not resolved as the game's say resolves them.
        String msg = "[" + s.hostName() + "] " + a.rest();
        List<class_3222> players = s.method_9211().hostPlayers();
        for (class_3222 p : players) p.method_43496(class_2561.method_43470(msg));
        if (players.isEmpty()) Out.print("chat", msg);
        return 1;
    }
}
