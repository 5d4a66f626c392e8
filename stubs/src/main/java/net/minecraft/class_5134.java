// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes living entities carry, as registry entries.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = hostMake("generic.max_health", 20, 1, 1024);
    public static final class_6880<class_1320> field_23717 = hostMake("generic.follow_range", 32, 0, 2048);
    public static final class_6880<class_1320> field_23718 = hostMake("generic.knockback_resistance", 0, 0, 1);
    public static final class_6880<class_1320> field_23719 = hostMake("generic.movement_speed", 0.7, 0, 1024);
    public static final class_6880<class_1320> field_23720 = hostMake("generic.flying_speed", 0.4, 0, 1024);
    public static final class_6880<class_1320> field_23721 = hostMake("generic.attack_damage", 2, 0, 2048);
    public static final class_6880<class_1320> field_23724 = hostMake("generic.armor", 0, 0, 30);
    public static final class_6880<class_1320> field_23728 = hostMake("generic.jump_strength", 0.42, 0, 32);
    public static final class_6880<class_1320> field_47761 = hostMake("generic.step_height", 0.6, 0, 10);

    private class_5134() {}

    /**
     * Each attribute is wrapped as a direct entry and not registered, whereas Minecraft registers
     * them and hands out reference entries.
     */
    private static class_6880<class_1320> hostMake(String id, double fallback, double min, double max) {
        return class_6880.method_40223(new class_1320(id, fallback, min, max));
    }
}
