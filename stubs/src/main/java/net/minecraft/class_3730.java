// Stand-in for Minecraft's SpawnReason (class_3730): why a mob was spawned.
package net.minecraft;

public enum class_3730 { hostNATURAL, field_16462, field_16467, field_16468, field_16471, hostSPAWN_EGG, hostSTRUCTURE, hostLOAD }
