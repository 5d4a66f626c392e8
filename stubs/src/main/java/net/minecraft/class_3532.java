// Stand-in for Minecraft's MathHelper (class_3532): the small math helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    public static int method_15357(double v) { return (int) Math.floor(v); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static float method_15374(float v) { return (float) Math.sin(v); }

    /** Random double in [min, max). */
    public static double method_15366(class_5819 random, double min, double max) {
        return min >= max ? min : random.method_43058() * (max - min) + min;
    }

    /** Random int in [min, max], both inclusive. */
    public static int method_15395(class_5819 random, int min, int max) {
        return min >= max ? min : random.method_43048(max - min + 1) + min;
    }
}
