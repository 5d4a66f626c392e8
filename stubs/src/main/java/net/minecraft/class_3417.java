// Stand-in for Minecraft's SoundEvents (class_3417): vanilla sounds the mod and host use, registered with their vanilla ids.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14720 = hostRegister("block.grass.hit");
    public static final class_3414 field_14780 = hostRegister("entity.cow.ambient");
    public static final class_3414 field_14597 = hostRegister("entity.cow.hurt");
    public static final class_3414 field_26942 = hostRegister("block.amethyst_cluster.break");
    public static final class_3414 field_14873 = hostRegister("entity.snowball.throw");
    public static final class_3414 field_17481 = hostRegister("item.book.page_turn");
    public static final class_3414 field_23199 = hostRegister("item.lodestone_compass.lock");
    public static final class_3414 field_14890 = hostRegister("item.chorus_fruit.teleport");
    public static final class_6880.class_6883<class_3414> field_23117 = reference("block.respawn_anchor.deplete");
    public static final class_6880.class_6883<class_3414> field_21866 = reference("item.armor.equip_netherite");
    public static final class_6880.class_6883<class_3414> field_14581 = reference("item.armor.equip_leather");

    static {
        // Sounds the corrupted animals look up by name (minecraft:entity.<animal>.<ambient|hurt|death>).
        for (String animal : new String[]{"cow", "pig", "sheep", "chicken"})
            for (String kind : new String[]{"ambient", "hurt", "death"}) hostRegister("entity." + animal + "." + kind);
    }

    private class_3417() {}

    /** The registered sound minecraft:path, registering it on first use. */
    public static synchronized class_3414 hostRegister(String path) {
        // Unlike vanilla SoundEvents, which registers a fixed set of sounds when the class loads,
        // this stub registers any path the first time it is asked for, and a repeated path returns
        // the sound already registered.
        class_2960 id = class_2960.method_60656(path);
        class_3414 existing = class_7923.field_41172.hostGet(id);
        return existing != null ? existing : class_7923.field_41172.hostRegister(id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> reference(String path) {
        return (class_6880.class_6883<class_3414>) class_7923.field_41172.method_47983(hostRegister(path));
    }
}
