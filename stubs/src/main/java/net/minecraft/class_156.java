// Stand-in for Minecraft's Util (class_156): the millisecond clock; here it follows the host's ticks (50 ms a tick, as at 20 TPS).
package net.minecraft;

public final class class_156 {
    private static long hostMs;

    private class_156() {}

    public static long method_658() { return hostMs; }

    /** Called by the launcher once per game tick. */
    public static void hostTick() { hostMs += 50; }
}
