// Stand-in for Minecraft's Random (class_5819): a seedable random source (java.util.Random underneath).
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    protected class_5819(long seed) { this.random = new Random(seed); }

    /** Seeds come from one fixed sequence per run, so a run on the same input plays the same way. */
    private static final Random SEEDS = new Random(20241);

    public static class_5819 method_43047() { return new class_5819(SEEDS.nextLong()); }

    public static class_5819 hostCreate(long seed) { return new class_5819(seed); }

    public void hostSetSeed(long seed) { random.setSeed(seed); }

    public int method_43048(int bound) { return random.nextInt(bound); }

    public long method_43055() { return random.nextLong(); }

    public boolean method_43056() { return random.nextBoolean(); }

    public float method_43057() { return random.nextFloat(); }

    public double method_43058() { return random.nextDouble(); }

    public double method_43059() { return random.nextGaussian(); }
}
