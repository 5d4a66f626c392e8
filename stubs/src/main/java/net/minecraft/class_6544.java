// Stand-in for Minecraft's MultiNoiseUtil (class_6544): the climate sampler type; the host's flat levels sample nothing.
package net.minecraft;

public final class class_6544 {
    private class_6544() {}

    // Stand-in for MultiNoiseUtil.MultiNoiseSampler (class_6552): handed to a biome source; holds nothing here.
    public static final class class_6552 {
        public static final class_6552 hostINSTANCE = new class_6552();

        private class_6552() {}
    }
}
