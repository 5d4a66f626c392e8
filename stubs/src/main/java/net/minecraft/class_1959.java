// Stand-in for Minecraft's Biome (class_1959): a biome; the host's flat levels each have one.
package net.minecraft;

public final class class_1959 {
    public static final class_5321<class_2378<class_1959>> hostREGISTRY = class_7924.hostKey("worldgen/biome");

    private final class_2960 id;

    public class_1959(class_2960 id) {
        this.id = id;
    }

    public class_2960 hostId() { return id; }

    @Override
    public String toString() { return "Biome{" + id + "}"; }
}
