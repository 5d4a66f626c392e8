// Stand-in for Minecraft's Difficulty (class_1267): the server's difficulty setting.
package net.minecraft;

public enum class_1267 {
    field_5801("peaceful"),
    hostEASY("easy"),
    hostNORMAL("normal"),
    hostHARD("hard");

    public final String hostName;

    class_1267(String name) {
        this.hostName = name;
    }

    public static class_1267 hostByName(String name) {
        for (class_1267 d : values()) if (d.hostName.equals(name)) return d;
        return null;
    }
}
