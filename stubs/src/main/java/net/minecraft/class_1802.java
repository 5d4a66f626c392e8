// Stand-in for Minecraft's Items (class_1802): vanilla items the host needs, plus a block item for each vanilla block, under vanilla ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = hostRegister("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8106 = hostRegister("chest", new class_1747(class_2246.field_10034, new class_1792.class_1793()));
    public static final class_1792 field_8831 = hostRegister("dirt", new class_1747(class_2246.hostDIRT, new class_1792.class_1793()));
    public static final class_1792 field_8183 = hostRegister("blaze_powder", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477 = hostRegister("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8600 = hostRegister("stick", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8745 = hostRegister("leather", new class_1792(new class_1792.class_1793()));
    public static final class_1792 hostIRON_INGOT = hostRegister("iron_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 hostDIAMOND_SWORD = hostRegister("diamond_sword",
            new class_1829(class_1834.field_8930, new class_1792.class_1793().method_57348(class_1829.method_57394(class_1834.field_8930, 3, -2.4f))));

    static {
        // The game gives items only to blocks it lists, but here every registered block gets one,
        // except field_10124, class_2404 blocks, ids containing wall_ and ids already taken.
        for (class_2248 block : class_7923.field_41175) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            if (block == class_2246.field_10124 || block instanceof class_2404 || id.method_12832().contains("wall_")
                    || hostRegistry().method_17966(id).isPresent()) continue;
            hostRegistry().hostRegister(id, new class_1747(block, new class_1792.class_1793()));
        }
    }

    private class_1802() {}

    public static class_2378<class_1792> hostRegistry() { return class_7923.field_41178; }

    private static class_1792 hostRegister(String name, class_1792 item) {
        return hostRegistry().hostRegister(class_2960.method_60655("minecraft", name), item);
    }
}
