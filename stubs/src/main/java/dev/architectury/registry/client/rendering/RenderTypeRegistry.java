// Stand-in for Architectury's RenderTypeRegistry: records the render layer each block is drawn in (the host's block model renderer uses it).
package dev.architectury.registry.client.rendering;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_776;

public final class RenderTypeRegistry {
    private RenderTypeRegistry() {
    }

    public static void register(class_1921 type, class_2248... blocks) {
        for (class_2248 block : blocks) {
            class_776.hostSetLayer(block, type);
        }
    }
}
