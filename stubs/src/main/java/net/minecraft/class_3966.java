// Stand-in for Minecraft's EntityHitResult (class_3966): a hit on an entity (what a thrown item struck).
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 hostEntity;

    public class_3966(class_1297 entity) {
        super(entity.method_19538());
        hostEntity = entity;
    }

    public class_1297 hostEntity() { return hostEntity; }
}
