// Stand-in for Minecraft's EquipmentSlot (class_1304): hands, armor slots and the body slot.
package net.minecraft;

public enum class_1304 {
    field_6173("mainhand"), field_6171("offhand"), field_6166("feet"), field_6172("legs"), field_6174("chest"), field_6169("head"),
    hostBODY("body");

    private final String hostName;
    class_1304(String name) { hostName = name; }
    public String hostName() { return hostName; }
    public boolean hostIsArmor() { return this == field_6166 || this == field_6172 || this == field_6174 || this == field_6169; }
}
