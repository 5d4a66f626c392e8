// Stand-in for Minecraft's SpawnRestriction (class_1317): the rule kinds for natural mob spawning.
package net.minecraft;

public final class class_1317 {
    private class_1317() {}

    /** Whether a mob of a type may spawn at a spot. */
    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
