// Stand-in for Minecraft's BlockItem (class_1747): an item that places its block; carries block entity data and the stack's components onto the placed block.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1747 extends class_1792 {
    private final class_2248 hostBlock;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        hostBlock = block;
    }

    public class_2248 hostBlock() { return hostBlock; }

    @Override public String method_7876() { return hostBlock.method_9539(); }

    /** Places the block on the clicked face (or into a replaceable block), then applies the stack's block entity data. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_45474()) pos = pos.method_10093(context.hostSide());
        if (!world.method_8320(pos).method_45474()) return class_1269.field_5814;
        if (world.field_9236) return class_1269.field_5812;
        class_1799 stack = context.method_8041();
        world.method_8652(pos, hostBlock.method_9564(), 3);
        method_7714(world, context.method_8036(), pos, stack);
        class_2586 placed = world.method_8321(pos);
        if (placed != null) placed.hostReadComponents(stack.hostComponents());
        stack.method_57008(1, context.method_8036());
        return class_1269.method_29236(world.field_9236);
    }

    /** Copies the stack's block_entity_data component into the block entity at pos. */
    public static boolean method_7714(class_1937 world, @Nullable class_1657 player, class_2338 pos, class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49611);
        class_2586 be = world.method_8321(pos);
        if (data == null || be == null) return false;
        class_2487 nbt = be.method_38243(world.method_30349());
        class_2487 extra = data.method_57461();
        for (String key : extra.method_10541()) nbt.method_10566(key, extra.hostGet(key));
        be.method_58690(nbt, world.method_30349());
        be.method_5431();
        return true;
    }
}
