// Stand-in for Minecraft's StringVisitable (class_5348): something that has a plain string form (texts handed to text wrapping).
package net.minecraft;

public interface class_5348 {
    String getString();
}
