// Stand-in for Minecraft's Overlay (class_4071): a loading overlay over the screen (the host never shows one).
package net.minecraft;

public abstract class class_4071 {
}
