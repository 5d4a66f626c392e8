// Stand-in for Minecraft's IronGolemEntityModel (class_574): head, body, two arms and two legs as boxes; arms and legs swing with the walk.
package net.minecraft;

import org.joml.Quaternionf;

public class class_574<T extends class_1439> extends class_583<T> {
    // Per part: pivot x, y, z, then the box corners (model pixels, y grows downward), then the swing sign.
    private static final float[][] PARTS = {
        {0, -7, -2, -4, -12, -5.5f, 4, -2, 2.5f, 0},
        {0, -7, 0, -9, -2, -6, 9, 10, 5, 0},
        {0, -7, 0, -13, -2.5f, -3, -9, 27.5f, 3, 1},
        {0, -7, 0, 9, -2.5f, -3, 13, 27.5f, 3, -1},
        {-4, 11, 0, -3.5f, 0, -3, 2.5f, 16, 2, -1},
        {5, 11, 0, -2.5f, 0, -3, 3.5f, 16, 2, 1}
    };
    private float swing;

    @Override
    public void hostSetAngles(T entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {
        swing = (float) Math.sin(limbAngle * 0.5F) * limbDistance;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int argb) {
        for (float[] p : PARTS) {
            matrices.method_22903();
            matrices.method_46416(p[0] / 16, p[1] / 16, p[2] / 16);
            if (p[9] != 0) {
                matrices.method_22907(new Quaternionf().rotationX(swing * p[9]));
            }
            class_778.hostBox(matrices.method_23760(), vertices, p[3] / 16, p[4] / 16, p[5] / 16, p[6] / 16, p[7] / 16, p[8] / 16,
                    argb, light, overlay);
            matrices.method_22909();
        }
    }
}
