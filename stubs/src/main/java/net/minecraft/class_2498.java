// Stand-in for Minecraft's BlockSoundGroup (class_2498): the break/step/place/hit/fall sounds of a kind of block.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_27197 = hostOf("amethyst_block");
    public static final class_2498 field_17734 = hostOf("lantern");
    public static final class_2498 field_29035 = hostOf("deepslate_tiles");
    public static final class_2498 field_22142 = hostOf("soul_soil");

    private final float volume, pitch;
    private final class_3414 breakSound, stepSound, placeSound, hitSound, fallSound;

    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound,
                      class_3414 hitSound, class_3414 fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    /** The group whose sounds are minecraft:block.<name>.<break|step|place|hit|fall>. */
    public static class_2498 hostOf(String name) {
        String p = "block." + name + ".";
        return new class_2498(1f, 1f, class_3417.hostRegister(p + "break"), class_3417.hostRegister(p + "step"),
                class_3417.hostRegister(p + "place"), class_3417.hostRegister(p + "hit"), class_3417.hostRegister(p + "fall"));
    }

    public float hostVolume() { return volume; }

    public float hostPitch() { return pitch; }

    public class_3414 hostBreakSound() { return breakSound; }

    public class_3414 hostStepSound() { return stepSound; }

    public class_3414 hostPlaceSound() { return placeSound; }

    public class_3414 hostHitSound() { return hitSound; }

    public class_3414 hostFallSound() { return fallSound; }
}
