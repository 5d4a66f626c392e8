// Stand-in for Minecraft's MapColor (class_3620): the colour a block shows on maps (kept on the block's settings).
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16009 = new class_3620(0x191919);
    public static final class_3620 field_16014 = new class_3620(0x7F3FB2);
    public static final class_3620 field_16005 = new class_3620(0xA7A7A7);
    public static final class_3620 field_15997 = new class_3620(0x7FCC19);
    public static final class_3620 hostSTONE = new class_3620(0x707070);
    public static final class_3620 hostDIRT = new class_3620(0x976D4D);
    public static final class_3620 hostGRASS = new class_3620(0x7FB238);
    public static final class_3620 hostWATER = new class_3620(0x4040FF);
    public static final class_3620 hostWOOD = new class_3620(0x8F7748);
    public static final class_3620 hostCLEAR = new class_3620(0);

    /**
     * Only a colour is kept. Minecraft's map colours also carry a numeric id.
     */
    public final int hostColor;

    private class_3620(int color) {
        this.hostColor = color;
    }
}
