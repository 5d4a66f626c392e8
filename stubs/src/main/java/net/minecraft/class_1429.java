// Stand-in for Minecraft's AnimalEntity (class_1429): a passive farm/wild animal.
package net.minecraft;

public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 hostAnimalAttributes(double health, double speed) {
        return class_1308.hostCreateMobAttributes().method_26868(class_5134.field_23716, health).method_26868(class_5134.field_23719, speed);
    }
}
