// Stand-in for Minecraft's VertexConsumer (class_4588): the vertex sink renderers write to; the host's buffers record what is drawn.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_60796(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);

    default class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        return method_22912(p.x, p.y, p.z);
    }

    default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        return method_22918(entry.method_23761(), x, y, z);
    }

    default class_4588 method_39415(int argb) {
        return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
    }

    default class_4588 method_22922(int overlay) {
        return method_60796(overlay & 0xFFFF, overlay >>> 16 & 0xFFFF);
    }

    default class_4588 method_60803(int light) {
        return method_22921(light & 0xFFFF, light >>> 16 & 0xFFFF);
    }

    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f n = entry.method_23762().transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0) {
            n.normalize();
        }
        return method_22914(n.x, n.y, n.z);
    }
}
