// Stand-in for Minecraft's EntityModel (class_583): a posable model that writes its boxes into a vertex buffer.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
    /** Poses the model for this frame (limb swing, head turn, age). */
    public void hostSetAngles(T entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {
    }

    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int argb);
}
