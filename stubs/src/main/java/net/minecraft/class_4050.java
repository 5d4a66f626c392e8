// Stand-in for Minecraft's EntityPose (class_4050): the poses an entity can be in (only standing and dying are used here).
package net.minecraft;

public enum class_4050 { hostSTANDING, hostDYING }
