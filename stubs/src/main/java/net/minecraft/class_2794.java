// Stand-in for Minecraft's ChunkGenerator (class_2794): the flat layers of a level and its biome source.
package net.minecraft;

public final class class_2794 {
    private final class_1966 biomes;

    public class_2794(class_1966 biomes) {
        this.biomes = biomes;
    }

    public class_1966 method_12098() { return biomes; }
}
