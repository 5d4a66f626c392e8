// Stand-in for Minecraft's SpawnLocationTypes (class_9169): the spawn locations: solid ground below and room to stand, or water.
package net.minecraft;

public final class class_9169 {
    public static final class_9168 field_48745 = (world, pos) -> !world.method_8320(pos.method_10074()).method_26220(world, pos.method_10074()).method_1110()
            && world.method_8320(pos).method_26220(world, pos).method_1110() && world.method_8320(pos.method_10084()).method_26220(world, pos.method_10084()).method_1110();
    public static final class_9168 hostIN_WATER = (world, pos) -> !world.method_8316(pos).method_15769();

    private class_9169() {}
}
