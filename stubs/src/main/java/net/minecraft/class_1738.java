// Stand-in for Minecraft's ArmorItem (class_1738): a wearable piece for one slot; using it puts it on when the slot is free.
package net.minecraft;

public class class_1738 extends class_1792 {
    /** Which piece of armor, with its slot and durability base. */
    public enum class_8051 {
        field_41934(class_1304.field_6169, 11), field_41935(class_1304.field_6174, 16), field_41936(class_1304.field_6172, 15),
        field_41937(class_1304.field_6166, 13), field_48838(class_1304.hostBODY, 16);

        private final class_1304 hostSlot;
        private final int hostBase;

        class_8051(class_1304 slot, int base) { hostSlot = slot; hostBase = base; }

        public class_1304 hostSlot() { return hostSlot; }
        public int method_56690(int multiplier) { return hostBase * multiplier; }
    }

    private final class_6880<class_1741> hostMaterial;
    private final class_8051 hostType;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        hostMaterial = material;
        hostType = type;
    }

    public class_6880<class_1741> hostMaterial() { return hostMaterial; }
    public class_8051 hostType() { return hostType; }
    public int hostProtection() { return hostMaterial.comp_349().hostDefense().getOrDefault(hostType, 0); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Using the item fails when the slot is taken, while Minecraft swaps the worn piece into
        // the hand.
        if (!user.method_6118(hostType.hostSlot()).method_7960()) return class_1271.method_22431(stack);
        user.method_5673(hostType.hostSlot(), stack.hostCopy());
        user.method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, class_1799.field_8037);
        if (!world.field_9236) user.method_5783(hostMaterial.comp_349().hostEquipSound().comp_349(), 1.0f, 1.0f);
        return class_1271.method_29237(stack, world.field_9236);
    }
}
