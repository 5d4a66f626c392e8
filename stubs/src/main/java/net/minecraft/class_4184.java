// Stand-in for Minecraft's Camera (class_4184): placed each frame at the viewer's eyes (or behind/in front of them in third person).
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;

    public class_243 method_19326() {
        return pos;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }

    /** Unit vector the camera looks along (yaw 0 faces +Z, positive pitch looks down). */
    public class_243 hostLook() {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /** Turns a quad facing +Z so that it faces the camera. */
    public Quaternionf hostRotation() {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(180 - yaw), (float) Math.toRadians(-pitch), 0);
    }

    public void hostUpdate(class_1297 viewer, class_5498 perspective, float tickDelta) {
        class_243 feet = viewer.method_30950(tickDelta);
        class_243 eye = feet.method_1031(0, viewer.method_23320() - viewer.method_23318(), 0);
        yaw = viewer.method_36454();
        pitch = viewer.method_36455();
        if (perspective == class_5498.field_26666) {
            yaw += 180;
            pitch = -pitch;
        }
        pos = perspective.hostThirdPerson() ? eye.method_1020(hostLook().method_1021(4.0)) : eye;
    }

    public void hostSet(class_243 position, float yaw, float pitch) {
        this.pos = position;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
