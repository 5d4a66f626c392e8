// Stand-in for Minecraft's BlockSoundGroup (class_2498): names the kind of block whose break/step/place/hit/fall sounds apply.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_27197 = new class_2498("amethyst_block");
    public static final class_2498 field_17734 = new class_2498("lantern");
    public static final class_2498 field_29035 = new class_2498("deepslate_tiles");
    public static final class_2498 field_22142 = new class_2498("soul_soil");

    private final String name;

    private class_2498(String name) { this.name = name; }

    /** The sound minecraft:block.<name>.<kind>, kind being break, step, place, hit or fall. */
    public class_3414 hostSound(String kind) { return class_3417.hostRegister("block." + name + "." + kind); }

    @Override public String toString() { return name; }
}
