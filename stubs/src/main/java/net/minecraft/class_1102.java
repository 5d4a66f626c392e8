// Stand-in for Minecraft's AbstractSoundInstance (class_1102): the shared state of a sound (volume, pitch, looping, attenuation, place).
package net.minecraft;

import java.util.Locale;

/**
 * Holds a sound's settings. hostDescribe gives the id, channel, volume and pitch, adds the place
 * unless the sound is relative or uses field_5478 attenuation, and marks loops.
 */
public abstract class class_1102 implements class_1113 {
    protected final class_2960 hostId;
    protected final class_3419 hostCategory;
    protected final class_5819 hostRandom;
    protected float field_5442 = 1.0F;
    protected float hostPitch = 1.0F;
    protected double hostX;
    protected double hostY;
    protected double hostZ;
    protected boolean field_5446;
    protected int field_5451;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected boolean field_18936;

    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.hostId = id;
        this.hostCategory = category;
        this.hostRandom = random;
    }

    @Override
    public class_2960 hostId() {
        return hostId;
    }

    @Override
    public class_3419 hostCategory() {
        return hostCategory;
    }

    @Override
    public float hostVolume() {
        return field_5442;
    }

    @Override
    public float hostPitch() {
        return hostPitch;
    }

    @Override
    public boolean hostRepeat() {
        return field_5446;
    }

    @Override
    public String hostDescribe() {
        String s = String.format(Locale.ROOT, "%s %s volume %.2f pitch %.2f", hostId, hostCategory, field_5442, hostPitch);
        if (!field_18936 && field_5440 != class_1113.class_1114.field_5478) {
            s += String.format(Locale.ROOT, " at %.1f %.1f %.1f", hostX, hostY, hostZ);
        }
        return field_5446 ? s + " (loop)" : s;
    }
}
