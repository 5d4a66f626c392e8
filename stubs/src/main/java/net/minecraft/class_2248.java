// Stand-in for Minecraft's Block (class_2248): a registered block type with its state manager, default state, item, drops and shapes.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> hostCODEC = method_54094(class_2248::new);
    /** Every block state of every block made, by id (packet codecs use it). */
    public static final class_2361<class_2680> field_10651 = new class_2361<>();

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    private class_1792 hostItem;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.hostBuild(class_2680::new);
        defaultState = field_10647.method_11664();
        for (class_2680 s : field_10647.hostStates()) field_10651.hostAdd(s);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() { return hostCODEC; }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> hostStateManager() { return field_10647; }

    public final class_2680 method_9564() { return defaultState; }

    protected final void method_9590(class_2680 state) { defaultState = state; }

    public class_2960 hostId() { return class_7923.field_41175.method_10221(this); }

    public static class_2248 hostById(class_2960 id) {
        return class_7923.field_41175.method_17966(id).orElse(null);
    }

    public String method_9539() {
        class_2960 id = hostId();
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); }

    /** The item registered under the same id when it places this block, else air. */
    @Override
    public class_1792 method_8389() {
        if (hostItem == null) {
            Object item = class_7923.hostByKey(class_7924.field_41197).method_17966(hostId()).orElse(null);
            hostItem = item instanceof class_1747 bi ? bi : class_1802.field_8162;
        }
        return hostItem;
    }

    public class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state) {
        return new class_1799(this);
    }

    /** A box in sixteenths of a block. */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.hostCuboid(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    public static boolean hostIsFullCube(class_265 shape) {
        return shape == class_259.method_1077();
    }

    /** What breaking the block drops: its loot table ("ns:blocks/path"); a vanilla block without one drops its item. */
    public static List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity) {
        class_2248 block = state.method_26204();
        if (block.hostSettings.hostDropsNothing || state.method_26215()) return new ArrayList<>();
        class_2960 id = block.hostId();
        class_2960 table = class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832());
        if (class_52.hostExists(table)) return class_52.hostRoll(table, world, blockEntity);
        List<class_1799> out = new ArrayList<>();
        if (id.method_12836().equals("minecraft") && block.method_8389() != class_1802.field_8162) out.add(new class_1799(block));
        return out;
    }

    /** Spawns the stacks as item entities at the block's centre. */
    public static void hostDrop(class_1937 world, class_2338 pos, List<class_1799> stacks) {
        for (class_1799 s : stacks) {
            if (s.method_7960()) continue;
            world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, s));
        }
    }

    @Override
    public String toString() { return "Block{" + hostId() + "}"; }
}
