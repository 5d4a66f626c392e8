// Stand-in for Minecraft's NbtHelper (class_2512): block state <-> NBT ({Name, Properties}) through the block state codec.
package net.minecraft;

public final class class_2512 {
    private class_2512() {}

    public static class_2487 method_10686(class_2680 state) {
        class_2520 e = class_2680.field_24734.encodeStart(class_2509.hostInstance, state).getOrThrow();
        return e instanceof class_2487 c ? c : new class_2487();
    }

    /** The state written in nbt; air when it names no known block. */
    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 nbt) {
        return class_2680.field_24734.parse(class_2509.hostInstance, nbt).result()
                .orElseGet(() -> class_2246.field_10124.method_9564());
    }
}
