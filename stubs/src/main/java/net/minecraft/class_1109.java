// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound played once (or looped) at a place or for the whole screen.
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random,
                      double x, double y, double z) {
        this(sound.method_14833(), category, volume, pitch, random, false, 0, class_1113.class_1114.field_5476, x, y, z, false);
    }

    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
                      int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        super(id, category, random);
        this.field_5442 = volume;
        this.hostPitch = pitch;
        this.field_5446 = repeat;
        this.field_5451 = repeatDelay;
        this.field_5440 = attenuation;
        this.hostX = x;
        this.hostY = y;
        this.hostZ = z;
        this.field_18936 = relative;
    }

    /** A user-interface sound: whole screen, master channel. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, volume, pitch, class_1113.method_43221(), false, 0,
                class_1113.class_1114.field_5478, 0, 0, 0, true);
    }
}
