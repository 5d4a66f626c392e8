// Stand-in for Minecraft's BlockRenderType (class_2464): how a block state is drawn (not at all, by its model, or by its block entity renderer).
package net.minecraft;

public enum class_2464 {
    field_11455,
    field_11456,
    field_11458
}
