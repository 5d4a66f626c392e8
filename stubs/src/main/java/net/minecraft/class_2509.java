// Stand-in for Minecraft's NbtOps (class_2509): DynamicOps over NBT elements, plus tree conversion to/from other formats.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 hostInstance = new class_2509();

    private class_2509() {}

    @Override public class_2520 createInt(int v) { return new class_2520.Value(class_2520.INT, v); }

    @Override public class_2520 createLong(long v) { return new class_2520.Value(class_2520.LONG, v); }

    @Override public class_2520 createFloat(float v) { return new class_2520.Value(class_2520.FLOAT, v); }

    @Override public class_2520 createDouble(double v) { return new class_2520.Value(class_2520.DOUBLE, v); }

    @Override public class_2520 createBoolean(boolean v) { return new class_2520.Value(class_2520.BYTE, (byte) (v ? 1 : 0)); }

    @Override public class_2520 createString(String v) { return new class_2520.Value(class_2520.STRING, v); }

    /** A list; a non-empty list of ints becomes an int array, as the game stores them. */
    @Override public class_2520 createList(List<class_2520> elements) {
        // Only all-int lists are packed into an array here; the game's ops also pack all-byte and
        // all-long lists into byte and long arrays.
        if (!elements.isEmpty() && elements.stream().allMatch(e -> e.hostType() == class_2520.INT)) {
            int[] values = new int[elements.size()];
            for (int i = 0; i < values.length; i++) values[i] = ((class_2520.Value) elements.get(i)).hostNumber().intValue();
            return new class_2495(values);
        }
        class_2499 list = new class_2499();
        list.addAll(elements);
        return list;
    }

    @Override public class_2520 createMap(Map<String, class_2520> entries) {
        class_2487 tag = new class_2487();
        entries.forEach(tag::method_10566);
        return tag;
    }

    @Override public DataResult<Number> getNumberValue(class_2520 input) {
        if (input instanceof class_2520.Value v && v.hostValue() instanceof Number n) return DataResult.success(n);
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override public DataResult<Boolean> getBooleanValue(class_2520 input) {
        if (input instanceof class_2520.Value v && v.hostValue() instanceof Number n) return DataResult.success(n.byteValue() != 0);
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override public DataResult<String> getStringValue(class_2520 input) {
        if (input instanceof class_2520.Value v && v.hostValue() instanceof String s) return DataResult.success(s);
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override public DataResult<List<class_2520>> getList(class_2520 input) {
        if (input instanceof class_2499 l) return DataResult.success(new ArrayList<>(l));
        // Byte and long arrays are not read as lists here and give an error, unlike the game's
        // ops, which read any NBT array as a list.
        if (input instanceof class_2495 a) {
            List<class_2520> out = new ArrayList<>();
            for (int v : a.method_10588()) out.add(createInt(v));
            return DataResult.success(out);
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
        if (!(input instanceof class_2487 c)) return DataResult.error(() -> "Not a map: " + input);
        Map<String, class_2520> out = new LinkedHashMap<>();
        for (String k : c.method_10541()) out.put(k, c.hostGet(k));
        return DataResult.success(out);
    }

    /** Converts an NBT tree into ops' format. */
    @SuppressWarnings("unchecked")
    public static <T> T hostConvert(DynamicOps<T> ops, class_2520 e) {
        if (ops == hostInstance) return (T) e.hostCopy();
        if (e instanceof class_2487 c) {
            Map<String, T> map = new LinkedHashMap<>();
            for (String k : c.method_10541()) map.put(k, hostConvert(ops, c.hostGet(k)));
            return ops.createMap(map);
        }
        if (e instanceof class_2499 l) {
            List<T> list = new ArrayList<>();
            for (class_2520 x : l) list.add(hostConvert(ops, x));
            return ops.createList(list);
        }
        if (e instanceof class_2495 a) {
            List<T> list = new ArrayList<>();
            for (int v : a.method_10588()) list.add(ops.createInt(v));
            return ops.createList(list);
        }
        Object v = ((class_2520.Value) e).hostValue();
        if (v instanceof String s) return ops.createString(s);
        if (v instanceof Long l) return ops.createLong(l);
        if (v instanceof Float f) return ops.createFloat(f);
        if (v instanceof Double d) return ops.createDouble(d);
        // Bytes and shorts go through createInt here, and byte and long arrays below become plain
        // lists, where the game's conversion uses createByte, createShort, createByteList and
        // createLongList.
        if (v instanceof Number n) return ops.createInt(n.intValue());
        List<T> list = new ArrayList<>();
        if (v instanceof byte[] b) for (byte x : b) list.add(ops.createInt(x));
        if (v instanceof long[] ls) for (long x : ls) list.add(ops.createLong(x));
        return ops.createList(list);
    }

    /** Converts a value of ops' format into an NBT tree (maps, lists, strings, booleans as bytes, numbers). */
    public static <T> class_2520 hostFrom(DynamicOps<T> ops, T input) {
        if (ops == hostInstance) return ((class_2520) input).hostCopy();
        DataResult<Map<String, T>> map = ops.getMap(input);
        if (map.isSuccess()) {
            class_2487 tag = new class_2487();
            map.getOrThrow().forEach((k, v) -> tag.method_10566(k, hostFrom(ops, v)));
            return tag;
        }
        DataResult<List<T>> list = ops.getList(input);
        if (list.isSuccess()) {
            List<class_2520> out = new ArrayList<>();
            for (T x : list.getOrThrow()) out.add(hostFrom(ops, x));
            return hostInstance.createList(out);
        }
        DataResult<String> s = ops.getStringValue(input);
        if (s.isSuccess()) return hostInstance.createString(s.getOrThrow());
        DataResult<Boolean> b = ops.getBooleanValue(input);
        if (b.isSuccess()) return hostInstance.createBoolean(b.getOrThrow());
        Number n = ops.getNumberValue(input).result().orElse(0);
        if (n instanceof Integer || n instanceof Short || n instanceof Byte) return hostInstance.createInt(n.intValue());
        if (n instanceof Long) return hostInstance.createLong(n.longValue());
        if (n instanceof Float) return hostInstance.createFloat(n.floatValue());
        double d = n.doubleValue();
        if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) return hostInstance.createInt((int) d);
        if (d == Math.rint(d) && Math.abs(d) < 9.0E18) return hostInstance.createLong((long) d);
        return hostInstance.createDouble(d);
    }
}
