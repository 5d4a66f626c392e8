// Stand-in for Minecraft's SpawnGroup (class_1311): the spawn category of an entity type.
package net.minecraft;

public enum class_1311 { field_6302, hostCREATURE, hostAMBIENT, hostWATER_CREATURE, field_17715, hostMISC }
