// Stand-in for Minecraft's ItemActionResult (class_9062): outcome of using an item on a block; may fall through to the block.
package net.minecraft;

public enum class_9062 {
    field_47731;

    /** Whether the block's own use (without item) should run next. */
    public boolean hostPassesToBlock() { return this == field_47731; }
}
