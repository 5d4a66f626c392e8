// Stand-in for Minecraft's Flutterer (class_1432): marks flying animals.
package net.minecraft;

public interface class_1432 {}
