// Stand-in for Minecraft's BiomeKeys (class_1972): keys of the biomes the host's levels use and the mod looks for; registered in the biome registry.
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> field_9451 = key("plains");
    public static final class_5321<class_1959> field_34470 = key("meadow");
    public static final class_5321<class_1959> hostTHE_VOID = key("the_void");

    private class_1972() {}

    private static class_5321<class_1959> key(String name) {
        class_2960 id = class_2960.method_60656(name);
        class_7923.<class_1959>hostByKey(class_1959.hostREGISTRY).hostRegister(id, new class_1959(id));
        return class_5321.method_29179(class_1959.hostREGISTRY, id);
    }

    /** The registered entry for a biome key (its key), or plains when unknown. */
    public static class_6880<class_1959> hostEntry(class_5321<class_1959> key) {
        class_2378<class_1959> reg = class_7923.hostByKey(class_1959.hostREGISTRY);
        return reg.hostEntry(key).map(e -> (class_6880<class_1959>) e).orElseGet(() -> reg.method_40290(field_9451));
    }
}
