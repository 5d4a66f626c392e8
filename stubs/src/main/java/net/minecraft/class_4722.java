// Stand-in for Minecraft's TexturedRenderLayers (class_4722): the render layers that draw from the block atlas.
package net.minecraft;

public final class class_4722 {
    private class_4722() {
    }

    public static class_1921 method_24074() {
        return class_1921.hostOf("entity_cutout", class_1921.BLOCK_ATLAS);
    }
}
