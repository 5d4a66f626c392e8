// Stand-in for Minecraft's SignBlock (class_2508): a standing sign (rotation 0..15, waterlogged) whose text lives in a sign block entity.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2508 extends class_2237 {
    public static final class_2769.hostInt field_11559 = class_2741.hostROTATION;
    private static final MapCodec<class_2508> CODEC = method_54094(class_2508::new);

    /**
     * Takes no wood type, unlike the game's sign block constructor, which also needs one.
     */
    public class_2508(class_4970.class_2251 settings) {
        super(settings.method_9634().hostShape(class_2248.method_9541(4, 0, 4, 12, 16, 12)));
        method_9590(method_9564().method_11657(field_11559, 0).method_11657(class_2741.field_12508, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11559, class_2741.field_12508);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2625(pos, state);
    }
}
