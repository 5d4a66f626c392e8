// Stand-in for Minecraft's MovementType (class_1313): who moves an entity.
package net.minecraft;

public enum class_1313 { field_6308, hostPLAYER }
