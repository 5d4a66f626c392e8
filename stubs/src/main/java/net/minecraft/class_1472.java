// Stand-in for Minecraft's SheepEntity (class_1472): a wandering sheep with a wool colour (saved as "Color").
package net.minecraft;

public class class_1472 extends class_1429 {
    private class_1767 hostColor = class_1767.values()[0];

    public class_1472(class_1299<? extends class_1472> type, class_1937 world) { super(type, world); }

    public class_1767 method_6633() { return hostColor; }
    public void method_6631(class_1767 color) { hostColor = color; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("Color", hostColor.hostName());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Color")) hostColor = class_1767.hostByName(nbt.method_10558("Color"));
    }
}
