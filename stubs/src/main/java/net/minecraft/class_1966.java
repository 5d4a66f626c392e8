// Stand-in for Minecraft's BiomeSource (class_1966): the biome at a place; one biome for a whole flat level.
package net.minecraft;

public final class class_1966 {
    private final class_5321<class_1959> biome;

    public class_1966(class_5321<class_1959> biome) {
        this.biome = biome;
    }

    public class_6880<class_1959> method_38109(int quartX, int quartY, int quartZ, class_6544.class_6552 sampler) {
        return class_1972.hostEntry(biome);
    }
}
