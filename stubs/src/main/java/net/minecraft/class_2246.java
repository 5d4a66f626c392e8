// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod and the host's flat world and commands use, registered in the block registry.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_2246 {
    public static final class_2248 field_10124 = reg("air", new class_2248(s().hostAir()));
    public static final class_2248 field_10340 = reg("stone", new class_2248(s().method_9629(1.5f, 6f).method_31710(class_3620.hostSTONE)));
    /**
     * The grass block here is a plain block without the snowy property that Minecraft's grass
     * block has, so its state stays the same under snow.
     */
    public static final class_2248 field_10219 = reg("grass_block", new class_2248(s().method_9632(0.6f).method_31710(class_3620.hostGRASS)));
    public static final class_2248 hostDIRT = reg("dirt", new class_2248(s().method_9632(0.5f).method_31710(class_3620.hostDIRT)));
    public static final class_2248 field_9987 = reg("bedrock", new class_2248(s().method_9629(-1f, 3_600_000f)));
    public static final class_2248 field_10255 = reg("gravel", new class_2248(s().method_9632(0.6f)));
    public static final class_2248 hostSAND = reg("sand", new class_2248(s().method_9632(0.5f)));
    public static final class_2248 hostCOBBLESTONE = reg("cobblestone", new class_2248(s().method_9629(2f, 6f)));
    public static final class_2248 hostBRICKS = reg("bricks", new class_2248(s().method_9629(2f, 6f)));
    public static final class_2248 hostSTONE_BRICKS = reg("stone_bricks", new class_2248(s().method_9629(1.5f, 6f)));
    public static final class_2248 hostOAK_PLANKS = reg("oak_planks", new class_2248(s().method_9629(2f, 3f)));
    public static final class_2248 hostGLASS = reg("glass", new class_2248(s().method_9632(0.3f).method_22488()));
    /**
     * The crafting table is a plain block in this stub, not Minecraft's crafting table block that
     * opens a crafting screen.
     */
    public static final class_2248 hostCRAFTING_TABLE = reg("crafting_table", new class_2248(s().method_9632(2.5f)));
    public static final class_2248 hostOAK_LOG = reg("oak_log", new hostBlock(s().method_9632(2f), class_2741.hostAXIS));
    public static final class_2248 hostOAK_LEAVES = reg("oak_leaves", new hostBlock(s().method_9632(0.2f).method_22488(),
            class_2741.hostDISTANCE, class_2741.hostPERSISTENT, class_2741.field_12508));
    public static final class_2248 hostSHORT_GRASS = reg("short_grass", new class_2248(s().method_9634().hostReplaceable()
            .hostShape(class_2248.method_9541(2, 0, 2, 14, 13, 14))));
    /**
     * The furnace here is a plain block with only facing and lit properties, and unlike
     * Minecraft's it has no block entity, so it holds no items and does not smelt.
     */
    public static final class_2248 hostFURNACE = reg("furnace", new hostBlock(s().method_9632(3.5f), class_2741.field_12481, class_2741.hostLIT));
    public static final class_2248 field_10382 = reg("water", new class_2404(class_3612.field_15910, s().method_9632(100f).method_31710(class_3620.hostWATER)));
    public static final class_2248 hostLAVA = reg("lava", new class_2404(class_3612.hostLAVA, s().method_9632(100f).method_9631(st -> 15)));
    public static final class_2248 field_10034 = reg("chest", new hostChest(s().method_9632(2.5f)
            .hostShape(class_2248.method_9541(1, 0, 1, 15, 14, 15))));
    public static final class_2248 field_10069 = reg("red_bed", new class_2244(s().method_9632(0.2f)));
    public static final class_2248 field_10330 = reg("oak_sign", new class_2508(s().method_9632(1f)));
    public static final class_2248 field_10336 = reg("torch", new class_2248(s().method_9634().method_9631(st -> 14)
            .hostShape(class_2248.method_9541(6, 0, 6, 10, 10, 10))));
    public static final class_2248 field_10099 = reg("wall_torch", new hostBlock(s().method_9634().method_9631(st -> 14)
            .hostShape(class_2248.method_9541(5.5, 3, 11, 10.5, 13, 16)), class_2741.field_12481));
    public static final class_2248 field_16541 = reg("lantern", new hostBlock(s().method_9632(3.5f).method_9631(st -> 15)
            .hostShape(class_2248.method_9541(5, 0, 5, 11, 9, 11)), class_2741.hostHANGING, class_2741.field_12508));
    public static final class_2248 field_22092 = reg("soul_torch", new class_2248(s().method_9634().method_9631(st -> 10)
            .hostShape(class_2248.method_9541(6, 0, 6, 10, 10, 10))));
    public static final class_2248 field_22093 = reg("soul_wall_torch", new hostBlock(s().method_9634().method_9631(st -> 10)
            .hostShape(class_2248.method_9541(5.5, 3, 11, 10.5, 13, 16)), class_2741.field_12481));
    public static final class_2248 field_22110 = reg("soul_lantern", new hostBlock(s().method_9632(3.5f).method_9631(st -> 10)
            .hostShape(class_2248.method_9541(5, 0, 5, 11, 9, 11)), class_2741.hostHANGING, class_2741.field_12508));

    private class_2246() {}

    private static class_4970.class_2251 s() { return class_4970.class_2251.method_9637(); }

    private static class_2248 reg(String name, class_2248 block) {
        return class_7923.field_41175.hostRegister(class_2960.method_60656(name), block);
    }

    /** Touches the class so every vanilla block is registered. */
    public static void hostInit() {}

    /** A plain block with the given properties (defaults: first value; booleans false, waterlogged false). */
    public static class hostBlock extends class_2248 {
        private static final ThreadLocal<class_2769<?>[]> PENDING = new ThreadLocal<>();

        public hostBlock(class_4970.class_2251 settings, class_2769<?>... properties) {
            super(pending(settings, properties));
            class_2680 d = method_9564();
            for (class_2769<?> p : properties) {
                if (p instanceof class_2746 b) d = d.method_11657(b, false);
                if (p == class_2741.hostDISTANCE) d = d.method_11657(class_2741.hostDISTANCE, 7);
            }
            method_9590(d);
            PENDING.remove();
        }

        private static class_4970.class_2251 pending(class_4970.class_2251 settings, class_2769<?>[] properties) {
            PENDING.set(properties);
            return settings;
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            class_2769<?>[] props = PENDING.get();
            if (props != null) builder.method_11667(props);
        }
    }

    /** The chest: facing, waterlogged, and a chest block entity holding 27 stacks. */
    public static final class hostChest extends class_2237 {
        private static final MapCodec<hostChest> CODEC = method_54094(hostChest::new);

        public hostChest(class_4970.class_2251 settings) {
            super(settings);
            method_9590(method_9564().method_11657(class_2741.field_12508, false));
        }

        @Override
        protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            // The state has facing and waterlogged but no chest type, so two chests placed side by
            // side stay single, unlike Minecraft, where they join into a double chest.
            builder.method_11667(class_2741.field_12481, class_2741.field_12508);
        }

        @Override
        protected class_2464 method_9604(class_2680 state) { return class_2464.field_11456; }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
    }
}
