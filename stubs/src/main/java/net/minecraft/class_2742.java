// Stand-in for Minecraft's BedPart (class_2742): which half of a bed a state is.
package net.minecraft;

public enum class_2742 {
    field_12560("head"),
    field_12557("foot");

    public final String hostName;

    class_2742(String name) {
        this.hostName = name;
    }
}
