// Stand-in for Minecraft's ItemConvertible (class_1935): anything that stands for an item (items, blocks).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
