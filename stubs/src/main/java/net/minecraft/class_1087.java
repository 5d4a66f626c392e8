// Stand-in for Minecraft's BakedModel (class_1087): a block state's model, here one box (the full cube) with the block's texture.
package net.minecraft;

public class class_1087 {
    private final class_2680 state;

    public class_1087(class_2680 state) {
        this.state = state;
    }

    /** x0, y0, z0, x1, y1, z1 in block units. */
    public float[] hostBounds() {
        return new float[]{0, 0, 0, 1, 1, 1};
    }

    public class_2960 hostTexture() {
        class_2960 id = state.method_26204().hostId();
        return id == null ? null : class_2960.method_60655(id.method_12836(), "block/" + id.method_12832());
    }
}
