// Stand-in for Minecraft's BlockEntityRenderer (class_827): draws one kind of block entity; by default only within 64 blocks of the camera.
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 buffers, int light, int overlay);

    default boolean method_3563(T entity) {
        return false;
    }

    default int method_33893() {
        return 64;
    }

    default boolean method_33892(T entity, class_243 cameraPos) {
        return class_243.method_24953(entity.method_11016()).method_24802(cameraPos, method_33893());
    }
}
