// Stand-in for Minecraft's FluidTags (class_3486): the water tag (data/minecraft/tags/fluid/water.json).
package net.minecraft;

public final class class_3486 {
    public static final class_6862<class_3611> field_15517 =
            class_6862.method_40092(class_7924.<class_3611>hostKey("fluid"), class_2960.method_60656("water"));

    private class_3486() {}
}
