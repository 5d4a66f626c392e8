// Stand-in for Minecraft's BedBlock (class_2244): a two-part bed (facing, head/foot, occupied), lower than a full block; a player lies down in it at night.
package net.minecraft;

public class class_2244 extends class_2248 {
    public static final class_2769<class_2350> field_11177 = class_2741.field_12481;
    public static final class_2769<class_2742> field_9967 = class_2741.field_12483;
    public static final class_2746 hostOCCUPIED = class_2741.hostOCCUPIED;

    public class_2244(class_4970.class_2251 settings) {
        super(settings.hostShape(class_2248.method_9541(0, 0, 0, 16, 9, 16)));
        method_9590(method_9564().method_11657(field_9967, class_2742.field_12557).method_11657(hostOCCUPIED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, field_9967, hostOCCUPIED);
    }

    /** Lying down: only at night; the level skips to morning once every player has slept 100 ticks. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.field_9236) return class_1269.field_21466;
        if (!world.method_23886()) {
            player.method_7353(class_2561.method_43470("You can sleep only at night"), true);
        } else {
            player.hostSetSleeping(true);
            host.Out.print("host", player.method_5477().getString() + " lies down in bed");
        }
        return class_1269.field_5812;
    }
}
