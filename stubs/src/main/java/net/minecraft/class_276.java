// Stand-in for Minecraft's Framebuffer (class_276): the window's pixel buffer; the host draws no pixels, so it only has a size.
package net.minecraft;

public class class_276 {
    public final int hostWidth;
    public final int hostHeight;

    public class_276(int width, int height) {
        this.hostWidth = width;
        this.hostHeight = height;
    }
}
