// Stand-in for Minecraft's NbtCompound (class_2487): a keyed NBT node with typed getters/setters and gzip file save/load.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2487 implements class_2520 {
    /** Compounds through any DynamicOps format (JSON, NBT) by converting the tree. */
    public static final Codec<class_2487> field_25128 = new Codec<>() {
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2487 value) {
            return DataResult.success(class_2509.hostConvert(ops, value));
        }

        @Override public <T> DataResult<class_2487> parse(DynamicOps<T> ops, T input) {
            class_2520 e = class_2509.hostFrom(ops, input);
            return e instanceof class_2487 c ? DataResult.success(c) : DataResult.error(() -> "Not a compound: " + input);
        }
    };

    /**
     * This stub keeps insertion order, so written bytes, toString and method_10541 follow put
     * order. Minecraft's NbtCompound uses a HashMap, whose iteration order is unspecified.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    // --- put ---
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }

    public void method_10569(String key, int v) { entries.put(key, new Value(INT, v)); }

    public void method_10544(String key, long v) { entries.put(key, new Value(LONG, v)); }

    public void method_10549(String key, double v) { entries.put(key, new Value(DOUBLE, v)); }

    public void method_10556(String key, boolean v) { entries.put(key, new Value(BYTE, (byte) (v ? 1 : 0))); }

    public void method_10582(String key, String v) { entries.put(key, new Value(STRING, v)); }

    public void method_25927(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    public void hostPutFloat(String key, float v) { entries.put(key, new Value(FLOAT, v)); }

    // --- get (0 / "" / empty when missing or of another kind) ---
    public class_2520 hostGet(String key) { return entries.get(key); }

    public Set<String> method_10541() { return entries.keySet(); }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public void method_10551(String key) { entries.remove(key); }

    public boolean method_33133() { return entries.isEmpty(); }

    private Number number(String key) {
        return entries.get(key) instanceof Value v && v.hostValue() instanceof Number n ? n : 0;
    }

    public int method_10550(String key) { return number(key).intValue(); }

    public long method_10537(String key) { return number(key).longValue(); }

    public double method_10574(String key) { return number(key).doubleValue(); }

    public boolean method_10577(String key) { return number(key).byteValue() != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof Value v && v.hostValue() instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under key if its elements are of the given type (or it is empty); otherwise an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.hostElementType() == type)) return l;
        return new class_2499();
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 a && a.method_10588().length == 4;
    }

    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("No UUID under " + key);
        int[] a = ((class_2495) entries.get(key)).method_10588();
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.hostCopy()));
        return copy;
    }

    // --- element ---
    @Override public byte hostType() { return COMPOUND; }

    @Override public class_2520 hostCopy() { return method_10553(); }

    @Override public int method_47988() {
        int size = 48;
        for (Map.Entry<String, class_2520> e : entries.entrySet())
            size += 28 + 2 * e.getKey().length() + 36 + e.getValue().method_47988();
        return size;
    }

    @Override public void hostWrite(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().hostType());
            out.writeUTF(e.getKey());
            e.getValue().hostWrite(out);
        }
        out.writeByte(0);
    }

    static class_2487 hostReadPayload(DataInput in, int depth) throws IOException {
        class_2487 tag = new class_2487();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            tag.entries.put(key, class_2520.hostRead(type, in, depth + 1));
        }
        return tag;
    }

    /** Writes this compound gzip-compressed (type byte, empty name, payload), replacing the file atomically. */
    public void hostWrite(Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(tmp))))) {
                out.writeByte(COMPOUND);
                out.writeUTF("");
                hostWrite((DataOutput) out);
            }
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException("Cannot write " + file, e);
        }
    }

    /** Reads a compound written by hostWrite(Path); null when the file does not exist. */
    public static class_2487 hostRead(Path file) {
        if (!Files.exists(file)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            if (in.readByte() != COMPOUND) throw new IOException("Root is not a compound");
            in.readUTF();
            return hostReadPayload(in, 0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException("Cannot read " + file, e);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override public int hashCode() { return entries.hashCode(); }

    static String hostQuote(String s) {
        // This stub always uses double quotes and escapes backslashes and double quotes.
        // Minecraft's SNBT escaping switches to single quotes when the text contains a double
        // quote before any single quote.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        entries.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : hostQuote(k)) + ":" + v));
        return j.toString();
    }
}
