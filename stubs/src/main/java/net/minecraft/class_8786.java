// Stand-in for Minecraft's RecipeEntry (class_8786): a loaded recipe with its id.
package net.minecraft;

public record class_8786<T extends class_1860<?>>(class_2960 hostId, T comp_1933) {}
