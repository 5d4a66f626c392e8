// Stand-in for Minecraft's RegistryKeys (class_7924): the keys naming each registry the mod registers into or looks up.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = hostKey("block");
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = hostKey("block_entity_type");
    public static final class_5321<class_2378<class_1792>> field_41197 = hostKey("item");
    public static final class_5321<class_2378<class_1291>> field_41208 = hostKey("mob_effect");
    public static final class_5321<class_2378<class_2396<?>>> field_41210 = hostKey("particle_type");
    public static final class_5321<class_2378<class_1865<?>>> field_41216 = hostKey("recipe_serializer");
    public static final class_5321<class_2378<class_3414>> field_41225 = hostKey("sound_event");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = hostKey("entity_type");
    public static final class_5321<class_2378<class_1761>> field_44688 = hostKey("creative_mode_tab");
    public static final class_5321<class_2378<class_9331<?>>> field_49659 = hostKey("data_component_type");
    public static final class_5321<class_2378<class_1937>> field_41223 = hostKey("dimension");
    public static final class_5321<class_2378<class_8110>> field_42534 = hostKey("damage_type");
    public static final class_5321<class_2378<class_3195>> field_41246 = hostKey("worldgen/structure");

    private class_7924() {}

    /** The key of the registry minecraft:path (for registries the mod does not name, e.g. "fluid", "recipe_type"). */
    public static <T> class_5321<class_2378<T>> hostKey(String path) {
        return class_5321.hostOfRegistry(class_2960.method_60656(path));
    }
}
