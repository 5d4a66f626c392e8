// Stand-in for Minecraft's LivingEntityRenderer (class_922): turns the model with the body, rolls it on death, scales it, poses it from the walk and draws it and its feature layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    protected final boolean method_4046(class_3887<T, M> feature) {
        return field_4738.add(feature);
    }

    public static int method_23622(class_1309 entity, float whiteOverlayProgress) {
        return class_4608.hostPack((int) (whiteOverlayProgress * 15), entity.field_6235 > 0 || entity.field_6213 > 0 ? 3 : 10);
    }

    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 buffers, int light) {
        matrices.method_22903();
        float body = entity.field_6220 + (entity.field_6283 - entity.field_6220) * tickDelta;
        float head = entity.field_6259 + (entity.field_6241 - entity.field_6259) * tickDelta;
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180 - body)));
        if (entity.field_6213 > 0) {
            // The death roll grows linearly here, so 10 ticks give 45 degrees; Minecraft eases it
            // as the square root of (ticks - 1) / 20 x 1.6, which gives about 76 degrees at 10
            // ticks.
            float death = Math.min(1, (entity.field_6213 + tickDelta) / 20);
            matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(death * 90)));
        }
        matrices.method_22905(-1, -1, 1);
        method_4042(entity, matrices, tickDelta);
        matrices.method_46416(0, -1.501F, 0);
        float limbDistance = Math.min(1, entity.field_42108.method_48566());
        // The swing angle is the entity's age plus tickDelta here, where Minecraft takes the limb
        // animator's position and sets both values to 0 for riding or dead entities.
        float limbAngle = entity.field_6012 + tickDelta;
        float age = entity.field_6012 + tickDelta;
        field_4737.hostSetAngles(entity, limbAngle, limbDistance, age, head - body, entity.method_36455());
        // Progress is fixed at 0, where Minecraft asks an overridable animation counter, so no
        // white flash shows.
        int overlay = method_23622(entity, 0);
        if (!entity.method_5767()) {
            field_4737.method_2828(matrices, buffers.getBuffer(class_1921.method_23580(method_3931(entity))), light, overlay, -1);
        }
        for (class_3887<T, M> feature : field_4738) {
            feature.method_4199(matrices, buffers, light, entity, limbAngle, limbDistance, tickDelta, age, head - body,
                    entity.method_36455());
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, buffers, light);
    }
}
