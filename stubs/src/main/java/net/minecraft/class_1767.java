// Stand-in for Minecraft's DyeColor (class_1767): the dye colours the mod uses (sheep wool, sign text) plus white.
package net.minecraft;

public enum class_1767 {
    field_7952("white", 0xF9FFFE),
    field_7945("purple", 0x8932B8),
    field_7964("red", 0xB02E26);

    private final String name;
    private final int color;

    class_1767(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String hostName() { return name; }

    public int hostColor() { return color; }

    public static class_1767 hostByName(String name) {
        for (class_1767 c : values()) if (c.name.equals(name)) return c;
        return field_7952;
    }

    @Override public String toString() { return name; }
}
