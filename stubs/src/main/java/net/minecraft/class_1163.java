// Stand-in for Minecraft's BiomeColors (class_1163): the grass tint at a place (the host's worlds have one grassland colour).
package net.minecraft;

public final class class_1163 {
    private static final int GRASS = 0x7FB238;

    private class_1163() {
    }

    public static int method_4962(class_1937 world, class_2338 pos) {
        return GRASS;
    }
}
