// Stand-in for Minecraft's EntityData (class_1315): data shared by a group of mobs spawned together (none is kept here).
package net.minecraft;

public interface class_1315 {}
