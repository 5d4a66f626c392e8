// Stand-in for Minecraft's Formatting (class_124): the chat colours and styles the mod applies to its texts.
package net.minecraft;

public enum class_124 {
    field_1077("dark_green", '2', 0x00AA00),
    field_1079("dark_red", '4', 0xAA0000),
    field_1064("dark_purple", '5', 0xAA00AA),
    field_1080("gray", '7', 0xAAAAAA),
    field_1060("green", 'a', 0x55FF55),
    field_1075("aqua", 'b', 0x55FFFF),
    field_1061("red", 'c', 0xFF5555),
    field_1076("light_purple", 'd', 0xFF55FF),
    field_1051("obfuscated", 'k', null);

    private final String name;
    private final char code;
    private final Integer color;

    class_124(String name, char code, Integer color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    /** RGB colour, or null for a style (obfuscated). */
    public Integer hostColor() { return color; }

    public String hostName() { return name; }

    @Override public String toString() { return "\u00a7" + code; }
}
