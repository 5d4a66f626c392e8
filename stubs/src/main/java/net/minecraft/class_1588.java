// Stand-in for Minecraft's HostileEntity (class_1588): a goal-driven monster with attack damage; spawns in the dark.
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26918() { return class_1308.hostCreateMobAttributes().method_26867(class_5134.field_23721); }

    public static boolean method_20680(class_1299<? extends class_1588> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        class_3218 level = world.method_8410();
        return level.method_8407() != class_1267.field_5801 && level.method_22339(pos) <= random.method_43048(8);
    }
}
