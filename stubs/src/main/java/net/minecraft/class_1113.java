// Stand-in for Minecraft's SoundInstance (class_1113): one sound to play (id, channel, volume, pitch, place); the host prints it instead of playing it.
package net.minecraft;

public interface class_1113 {
    static class_5819 method_43221() {
        return class_5819.method_43047();
    }

    class_2960 hostId();

    class_3419 hostCategory();

    float hostVolume();

    float hostPitch();

    boolean hostRepeat();

    /** How the printed line describes it: id, channel, volume, pitch and where. */
    String hostDescribe();

    enum class_1114 {
        field_5478,
        field_5476
    }
}
