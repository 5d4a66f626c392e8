// Stand-in for Minecraft's BlockRenderManager (class_776): gives block models and draws a block state where an entity or block entity asks.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_776 {
    private static final Map<class_2248, class_1921> LAYERS = new ConcurrentHashMap<>();
    private final class_778 modelRenderer = new class_778();

    public static void hostSetLayer(class_2248 block, class_1921 layer) {
        LAYERS.put(block, layer);
    }

    /** The layer a block is drawn in: the one registered for it, solid otherwise. */
    public static class_1921 hostLayer(class_2248 block) {
        return LAYERS.getOrDefault(block, class_1921.hostOf("solid", class_1921.BLOCK_ATLAS));
    }

    public class_1087 method_3349(class_2680 state) {
        return new class_1087(state);
    }

    public class_778 method_3350() {
        return modelRenderer;
    }

    public void method_3353(class_2680 state, class_4587 matrices, class_4597 buffers, int light, int overlay) {
        if (state.method_26217() == class_2464.field_11455) {
            return;
        }
        modelRenderer.method_3367(matrices.method_23760(), buffers.getBuffer(hostLayer(state.method_26204())), state,
                method_3349(state), 1, 1, 1, light, overlay);
    }
}
