// Stand-in for Minecraft's PathAwareEntity (class_1314): a mob that walks to places (the base of goal-driven mobs).
package net.minecraft;

/**
 * Picks a spot in up to ten random tries within range: water up to three blocks off foot height,
 * or on land a fluid-free spot on solid ground within any home radius.
 */
public abstract class class_1314 extends class_1308 {
    protected class_1314(class_1299<? extends class_1314> type, class_1937 world) { super(type, world); }

    /** Random reachable spot within the given horizontal range, on the ground (null if none found). */
    public class_243 hostRandomSpot(int range, boolean water) {
        class_1937 world = method_37908();
        for (int i = 0; i < 10; i++) {
            int x = class_3532.method_15357(method_23317()) + field_5974.method_43048(2 * range + 1) - range;
            int z = class_3532.method_15357(method_23321()) + field_5974.method_43048(2 * range + 1) - range;
            int y = method_24515().method_10264();
            class_2338 pos = new class_2338(x, y, z);
            if (water) {
                y += field_5974.method_43048(7) - 3;
                pos = new class_2338(x, y, z);
                if (world.method_8316(pos).method_15767(class_3486.field_15517)) return class_243.method_24955(pos);
                continue;
            }
            for (int d = 0; d < 8 && hostEmpty(world, pos.method_10074()); d++) pos = pos.method_10074();
            for (int u = 0; u < 8 && !hostEmpty(world, pos); u++) pos = pos.method_10084();
            if (method_18410() && hostHome() != null && pos.method_10262(hostHome()) > (double) hostHomeRadius() * hostHomeRadius()) continue;
            if (!world.method_8316(pos).method_15769() || hostEmpty(world, pos.method_10074())) continue;
            return class_243.method_24955(pos);
        }
        return null;
    }

    private static boolean hostEmpty(class_1937 world, class_2338 pos) {
        return world.method_8320(pos).method_26220(world, pos).method_1110();
    }
}
