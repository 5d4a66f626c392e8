// Stand-in for Minecraft's IronGolemEntity (class_1439): a strong golem that fights monsters; remembers if a player built it.
package net.minecraft;

public class class_1439 extends class_1314 {
    private boolean hostPlayerCreated;

    public class_1439(class_1299<? extends class_1439> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26886() {
        return class_1308.hostCreateMobAttributes().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23721, 15.0).method_26868(class_5134.field_47761, 1.0);
    }

    public boolean method_6496() { return hostPlayerCreated; }
    public void hostSetPlayerCreated(boolean created) { hostPlayerCreated = created; }

    @Override
    protected void method_5959() {
        // Minecraft's iron golem has more goals than these, including village wandering, moving
        // towards its target and targeting players who anger it.
        field_6201.method_6277(1, new class_1366(this, 1.0, true));
        field_6201.method_6277(6, new class_1394(this, 0.6));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0f));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(2, new class_1399(this));
        // This targets any monster, creepers included, while Minecraft's iron golem leaves
        // creepers alone.
        field_6185.method_6277(3, new class_1400<>(this, class_1308.class, 5, false, false, e -> e instanceof class_1569));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PlayerCreated", hostPlayerCreated);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        hostPlayerCreated = nbt.method_10577("PlayerCreated");
    }
}
