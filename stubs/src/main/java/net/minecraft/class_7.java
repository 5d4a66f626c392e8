// Stand-in for Minecraft's PathNodeType (class_7): kinds of ground a mob may avoid (kept as pathfinding penalties).
package net.minecraft;

public enum class_7 { field_18, hostWALKABLE, hostLAVA, hostBLOCKED }
