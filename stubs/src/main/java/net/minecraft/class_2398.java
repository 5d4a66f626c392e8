// Stand-in for Minecraft's ParticleTypes (class_2398): vanilla particles the mod spawns, registered with their vanilla ids.
package net.minecraft;

/**
 * Only six particle types exist in this stub, whereas Minecraft's ParticleTypes registers many
 * more.
 */
public final class class_2398 {
    public static final class_2400 field_11204 = register("cloud");
    public static final class_2400 field_17909 = register("flash");
    public static final class_2400 field_11211 = register("happy_villager");
    public static final class_2400 field_11238 = register("bubble_column_up");
    public static final class_2400 field_11237 = register("large_smoke");
    public static final class_2400 field_11240 = register("flame");

    private class_2398() {}

    private static class_2400 register(String path) {
        return class_7923.<class_2396<?>>hostByKey(class_7924.field_41210)
                .hostRegister(class_2960.method_60656(path), class_2400.hostCreate(false));
    }
}
