// Stand-in for Minecraft's AxolotlEntity (class_5762): a plain axolotl that wanders.
package net.minecraft;

public class class_5762 extends class_1429 {
    public class_5762(class_1299<? extends class_5762> type, class_1937 world) { super(type, world); }
}
