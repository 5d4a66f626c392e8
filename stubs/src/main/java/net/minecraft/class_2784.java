// Stand-in for Minecraft's WorldBorder (class_2784): the square the world ends at.
package net.minecraft;

public final class class_2784 {
    public static final class_2784 hostINSTANCE = new class_2784(29_999_984);

    private final int radius;

    private class_2784(int radius) {
        this.radius = radius;
    }

    public boolean method_11952(class_2338 pos) {
        return Math.abs(pos.method_10263()) < radius && Math.abs(pos.method_10260()) < radius;
    }
}
