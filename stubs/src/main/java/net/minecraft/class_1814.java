// Stand-in for Minecraft's Rarity (class_1814): item rarity, which colours the item name.
package net.minecraft;

public enum class_1814 {
    field_8906("common", 0xFFFFFF),
    field_8907("uncommon", 0xFFFF55),
    field_8903("rare", 0x55FFFF),
    field_8904("epic", 0xFF55FF);

    private final String name;
    private final int color;

    class_1814(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String hostName() { return name; }

    public int hostColor() { return color; }
}
