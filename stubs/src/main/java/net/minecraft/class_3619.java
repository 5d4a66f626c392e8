// Stand-in for Minecraft's PistonBehavior (class_3619): what a piston does to the block (kept on the block's settings; the host has no pistons).
package net.minecraft;

public enum class_3619 {
    hostNORMAL,
    field_15971,
    field_15972
}
