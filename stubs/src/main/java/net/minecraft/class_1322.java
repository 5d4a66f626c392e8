// Stand-in for Minecraft's EntityAttributeModifier (class_1322): an id'd change to an attribute value and how it applies.
package net.minecraft;

public record class_1322(class_2960 hostId, double hostValue, class_1323 hostOperation) {
    /** How a modifier combines: added to the base, scaling the base, or scaling the total. */
    public enum class_1323 { hostADD_VALUE, field_6330, field_6331 }
}
