// Stand-in for Minecraft's EntityRenderer (class_897): draws one kind of entity; the base culls by distance and view cone and records the name tag.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
        this.field_4676 = context.hostDispatcher();
    }

    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        if (!entity.method_5640(entity.method_5649(x, y, z))) {
            return false;
        }
        return frustum.hostVisible(entity.method_5829().method_1014(0.5));
    }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 buffers, int light) {
        if (entity.method_5733()) {
            field_4676.hostLabel(entity, entity.method_5476());
        }
    }

    public abstract class_2960 method_3931(T entity);
}
