// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack that falls, is picked up by nearby players and despawns after 5 minutes.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 hostStack = class_1799.field_8037;
    private int hostPickupDelay = 10;
    private int hostItemAge;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.hostITEM, world);
        method_5808(x, y, z, field_5974.method_43057() * 360f, 0);
        hostStack = stack;
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
    }

    public class_1799 method_6983() { return hostStack; }
    public void hostSetStack(class_1799 stack) { hostStack = stack; }
    public void hostSetPickupDelay(int ticks) { hostPickupDelay = ticks; }

    @Override protected void method_5693(class_2945.class_9222 builder) {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() == null || method_37908().field_9236) return;
        if (hostStack.method_7960()) { method_31472(); return; }
        if (hostPickupDelay > 0) hostPickupDelay--;
        if (!hostNoGravity()) method_5762(0, -0.04, 0);
        method_5784(class_1313.field_6308, method_18798());
        // The ground factor is fixed at 0.6 here, while Minecraft uses the slipperiness of the
        // block below, so on ice dropped items slide farther there.
        float slip = method_24828() ? 0.6f * 0.98f : 0.98f;
        method_18799(method_18798().method_18805(slip, 0.98, slip));
        if (++hostItemAge >= 6000) { method_31472(); return; }
        if (hostPickupDelay == 0) {
            for (class_1657 p : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0), p -> p.method_5805() && !p.method_7325())) {
                if (p.method_31548().method_7394(hostStack)) {
                    if (hostStack.method_7960()) { method_31472(); return; }
                }
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10566("Item", hostStack.hostSave());
        // Minecraft writes "PickupDelay" and "Age" as shorts, not ints.
        nbt.method_10569("PickupDelay", hostPickupDelay);
        nbt.method_10569("Age", hostItemAge);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        hostStack = class_1799.hostLoad(nbt.method_10562("Item"));
        hostPickupDelay = nbt.method_10550("PickupDelay");
        hostItemAge = nbt.method_10550("Age");
    }
}
