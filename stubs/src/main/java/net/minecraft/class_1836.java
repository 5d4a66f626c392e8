// Stand-in for Minecraft's TooltipType (class_1836): plain or advanced (F3+H) tooltips.
package net.minecraft;

public interface class_1836 {
    class_1836 hostBASIC = new class_1836() {};
    class_1836 hostADVANCED = new class_1836() {};
}
