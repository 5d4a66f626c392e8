// Stand-in for Minecraft's HorseEntity (class_1498): a horse with a coat colour (saved as "Variant").
package net.minecraft;

public class class_1498 extends class_1496 {
    private class_5149 hostColor = class_5149.hostWHITE;

    public class_1498(class_1299<? extends class_1498> type, class_1937 world) { super(type, world); }

    public class_5149 method_27077() { return hostColor; }
    public void method_47873(class_5149 color) { hostColor = color; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only the colour id is saved, while Minecraft's "Variant" packs the colour and the
        // markings into one int.
        nbt.method_10569("Variant", hostColor.method_27082());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        hostColor = class_5149.hostById(nbt.method_10550("Variant"));
    }
}
