// Stand-in for Minecraft's FlyingItemEntityRenderer (class_953): draws a thrown item as a small camera-facing square with the item's texture.
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    public class_953(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.15F;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 buffers, int light) {
        matrices.method_22903();
        matrices.method_46416(0, entity.method_17682() / 2, 0);
        matrices.method_22907(field_4676.field_4686.hostRotation());
        matrices.method_22905(0.5F, 0.5F, 0.5F);
        // Draws a flat square with the item's texture file, not the item model that Minecraft
        // draws through its item renderer.
        class_778.hostQuad(matrices.method_23760(), buffers.getBuffer(class_1921.method_23580(method_3931(entity))),
                -0.5F, -0.5F, 0.5F, 0.5F, -1, light, class_4608.field_21444);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, buffers, light);
    }

    @Override
    public class_2960 method_3931(T entity) {
        class_2960 id = class_7923.field_41178.method_10221(entity.method_7495().method_7909());
        if (id == null) {
            id = class_2960.method_60656("air");
        }
        return class_2960.method_60655(id.method_12836(), "textures/item/" + id.method_12832() + ".png");
    }
}
