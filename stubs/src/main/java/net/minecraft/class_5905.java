// Stand-in for Minecraft's TitleFadeS2CPacket (class_5905): title fade-in/stay/fade-out times in ticks.
package net.minecraft;

public class class_5905 implements class_2596<class_2602> {
    private final int fadeIn, stay, fadeOut;

    public class_5905(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    @Override public String toString() { return "title times " + fadeIn + "/" + stay + "/" + fadeOut; }
}
