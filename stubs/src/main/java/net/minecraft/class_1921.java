// Stand-in for Minecraft's RenderLayer (class_1921): a named way of drawing (cutout, translucent, eyes...) with its texture; one instance per kind and texture.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();
    static final class_2960 BLOCK_ATLAS = class_2960.method_60656("textures/atlas/blocks.png");

    /**
     * Only a name and texture are kept; the game's layers also carry vertex format, draw mode,
     * buffer size and render state.
     */
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    static class_1921 hostOf(String name, class_2960 texture) {
        return LAYERS.computeIfAbsent(name + "|" + texture, k -> new class_1921(name, texture));
    }

    public static class_1921 method_42600(class_2960 texture) {
        return hostOf("entity_translucent_emissive", texture);
    }

    public static class_1921 method_23026(class_2960 texture) {
        return hostOf("eyes", texture);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return hostOf("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return hostOf("entity_cutout", texture);
    }

    public static class_1921 method_23581() {
        return hostOf("cutout", BLOCK_ATLAS);
    }

    public static class_1921 method_23583() {
        return hostOf("translucent", BLOCK_ATLAS);
    }

    public String hostName() {
        return name;
    }

    public class_2960 hostTexture() {
        return texture;
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
