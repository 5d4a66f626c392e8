// Stand-in for Minecraft's NoiseConfig (class_7138): hands out the climate sampler of a level's generator.
package net.minecraft;

public final class class_7138 {
    public static final class_7138 hostINSTANCE = new class_7138();

    private class_7138() {}

    public class_6544.class_6552 method_42371() { return class_6544.class_6552.hostINSTANCE; }
}
