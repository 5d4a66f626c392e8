// Stand-in for Minecraft's PlaySoundS2CPacket (class_2767): plays a sound at a position for one player.
package net.minecraft;

public class class_2767 implements class_2596<class_2602> {
    private final class_6880<class_3414> sound;
    private final class_3419 category;
    /**
     * Keeps exact coordinates, unlike Minecraft, which stores each as an int of eight times its
     * value.
     */
    private final double x, y, z;
    private final float volume, pitch;
    private final long seed;

    public class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z, float volume, float pitch, long seed) {
        this.sound = sound;
        this.category = category;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
        this.seed = seed;
    }

    @Override public void hostPrint() {
        host.Out.print("sound", String.format(java.util.Locale.ROOT, "%s %s at %.1f %.1f %.1f vol %.2f pitch %.2f",
                sound.comp_349().method_14833(), category, x, y, z, volume, pitch));
    }
}
