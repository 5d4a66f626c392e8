// Stand-in for Minecraft's Monster (class_1569): marks hostile mobs (removed on Peaceful, counted as enemies).
package net.minecraft;

public interface class_1569 {}
