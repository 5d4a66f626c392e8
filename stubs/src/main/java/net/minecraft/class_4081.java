// Stand-in for Minecraft's StatusEffectCategory (class_4081): whether an effect helps, harms or neither.
package net.minecraft;

public enum class_4081 { hostBENEFICIAL, field_18272, hostNEUTRAL }
