// Stand-in for Minecraft's ZombieEntity (class_1642): a plain melee monster that hunts players.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }

    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(7, new class_1394(this, 1.0));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        // Only players are targeted, while Minecraft's zombies also attack villagers, iron golems
        // and turtles.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }
}
