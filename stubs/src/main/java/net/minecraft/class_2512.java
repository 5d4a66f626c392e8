// Stand-in for Minecraft's NbtHelper (class_2512): block state <-> NBT ({Name, Properties}).
package net.minecraft;

public final class class_2512 {
    private class_2512() {}

    public static class_2487 method_10686(class_2680 state) {
        String s = state.hostString();
        int b = s.indexOf('[');
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", b < 0 ? s : s.substring(0, b));
        if (b >= 0) {
            class_2487 props = new class_2487();
            for (String kv : s.substring(b + 1, s.length() - 1).split(",")) {
                String[] p = kv.split("=", 2);
                props.method_10582(p[0], p[1]);
            }
            nbt.method_10566("Properties", props);
        }
        return nbt;
    }

    /** The state written in nbt; air when it names no known block. */
    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 nbt) {
        // The blocks lookup is ignored: the name is resolved by parsing the state string, unlike
        // the game, which looks the block up in it.
        StringBuilder s = new StringBuilder(nbt.method_10558("Name"));
        class_2487 props = nbt.method_10562("Properties");
        String sep = "[";
        for (String k : props.method_10541()) {
            s.append(sep).append(k).append('=').append(props.method_10558(k));
            sep = ",";
        }
        if (!props.method_10541().isEmpty()) s.append(']');
        try {
            return class_2680.hostParse(s.toString());
        } catch (IllegalArgumentException e) {
            return class_2246.field_10124.method_9564();
        }
    }
}
