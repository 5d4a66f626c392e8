// Stand-in for Architectury's BlockEntityRendererRegistry: records which renderer factory draws each block-entity type (read by the host's world rendering).
package dev.architectury.registry.client.rendering;

import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;
import net.minecraft.class_757;

public final class BlockEntityRendererRegistry {
    private BlockEntityRendererRegistry() {
    }

    public static <T extends class_2586> void register(class_2591<T> type, class_5614<? super T> provider) {
        class_757.hostRegisterBlockEntityRenderer(type, provider);
    }
}
