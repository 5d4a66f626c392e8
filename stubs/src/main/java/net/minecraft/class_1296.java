// Stand-in for Minecraft's PassiveEntity (class_1296): a mob with an age; negative age means a baby.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    private int hostAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }

    @Override public boolean method_6109() { return hostAge < 0; }
    public void hostSetAge(int age) { hostAge = age; }

    @Override
    protected void hostBaseTick() {
        super.hostBaseTick();
        if (hostAge < 0) hostAge++;
    }

    /**
     * Unlike Minecraft's PassiveEntity, which adds no goals itself, this stub gives every subclass
     * these four default goals.
     */
    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(6, new class_1394(this, 1.0));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0f));
        field_6201.method_6277(8, new class_1376(this));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Age", hostAge);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        hostAge = nbt.method_10550("Age");
    }
}
