// Stand-in for Minecraft's BlockState (class_2680): one canonical combination of a block's property values; asks its block for shape, fluid, light and behaviour.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Holds one block and its property-value map, and passes shape, fluid, render type and random-tick
 * questions to the block; changing a property looks up the prebuilt state in the block's state
 * manager. Its codec stores a state as one string in the form hostParse reads, unlike Minecraft,
 * whose codec writes an object holding the block name and a map of properties.
 */
public final class class_2680 {
    /** Written as "ns:path[prop=value,...]". */
    public static final Codec<class_2680> field_24734 = Codec.STRING.xmap(class_2680::hostParse, class_2680::hostString);

    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public boolean method_26164(class_6862<class_2248> tag) {
        return host.Tags.contains(tag, block.hostId());
    }

    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return property.hostType().cast(v);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        Comparable<?> old = values.get(property);
        if (old == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (old.equals(value)) return this;
        if (!property.hostValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<class_2769<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return block.field_10647.hostFind(next);
    }

    public Map<class_2769<?>, Comparable<?>> hostValues() { return values; }

    public boolean method_26215() { return block.hostSettings().hostAir; }

    public boolean method_31709() { return block instanceof class_2343; }

    public boolean method_45474() { return block.hostSettings().hostReplaceable; }

    public float method_26214(class_1922 world, class_2338 pos) { return block.hostSettings().hostHardness; }

    public class_3610 method_26227() { return block.method_9545(this); }

    public class_2464 method_26217() { return block.method_9604(this); }

    public boolean hostRandomTicks() { return block.method_9542(this); }

    public int hostLuminance() { return block.hostSettings().hostLuminance.applyAsInt(this); }

    public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) {
        return block.method_9530(this, world, pos, context);
    }

    public class_265 method_26218(class_1922 world, class_2338 pos) {
        return method_26172(world, pos, class_3726.hostAbsent());
    }

    public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 context) {
        return block.method_9549(this, world, pos, context);
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return method_26194(world, pos, class_3726.hostAbsent());
    }

    /** Its collision shape is the whole cube. */
    public boolean method_26234(class_1922 world, class_2338 pos) {
        return class_2248.hostIsFullCube(method_26220(world, pos));
    }

    /** The given face is a full solid square (here: a full-cube collision shape). */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
        // Ignores the direction and needs a full-cube collision shape, unlike Minecraft, which
        // checks only the given face, so a bottom slab's lower face does not count as solid here.
        return method_26234(world, pos);
    }

    public String hostString() {
        StringBuilder sb = new StringBuilder(String.valueOf(block.hostId()));
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(e.getKey().hostName()).append('=').append(name(e.getKey(), e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> p, Comparable<?> v) {
        return p.hostString((T) v);
    }

    /** Property values by name, as strings. */
    public Map<String, String> hostProperties() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<class_2769<?>, Comparable<?>> e : values.entrySet()) out.put(e.getKey().hostName(), name(e.getKey(), e.getValue()));
        return out;
    }

    /** The state of the registered block with these property values (others at their default); null if no such block. */
    public static class_2680 hostOf(class_2960 id, Map<String, String> properties) {
        class_2248 block = class_2248.hostById(id);
        if (block == null) return null;
        class_2680 state = block.method_9564();
        for (Map.Entry<String, String> e : properties.entrySet()) {
            class_2769<?> p = block.field_10647.hostProperty(e.getKey());
            if (p == null) continue;
            state = with(state, p, e.getValue());
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> p, String text) {
        Optional<T> v = p.hostParse(text);
        return v.isPresent() ? state.method_11657(p, v.get()) : state;
    }

    /** Reads "ns:path[prop=value,...]"; throws IllegalArgumentException on an unknown block or property. */
    public static class_2680 hostParse(String text) {
        String idText = text;
        Map<String, String> props = new LinkedHashMap<>();
        int open = text.indexOf('[');
        if (open >= 0) {
            if (!text.endsWith("]")) throw new IllegalArgumentException("Unclosed properties in " + text);
            idText = text.substring(0, open);
            String inner = text.substring(open + 1, text.length() - 1).trim();
            if (!inner.isEmpty()) {
                for (String pair : inner.split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) throw new IllegalArgumentException("Expected value for property " + pair.trim());
                    props.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        class_2960 id = class_2960.method_12829(idText.contains(":") ? idText : "minecraft:" + idText);
        class_2248 block = id == null ? null : class_2248.hostById(id);
        if (block == null) throw new IllegalArgumentException("Unknown block type '" + idText + "'");
        class_2680 state = block.method_9564();
        for (Map.Entry<String, String> e : props.entrySet()) {
            class_2769<?> p = block.field_10647.hostProperty(e.getKey());
            if (p == null) throw new IllegalArgumentException("Block " + id + " does not have property '" + e.getKey() + "'");
            if (p.hostParse(e.getValue()).isEmpty()) throw new IllegalArgumentException("Block " + id + " does not accept '" + e.getValue() + "' for " + e.getKey() + " property");
            state = with(state, p, e.getValue());
        }
        return state;
    }

    @Override
    public String toString() { return "Block{" + block.hostId() + "}" + (values.isEmpty() ? "" : hostString().substring(hostString().indexOf('['))); }
}
