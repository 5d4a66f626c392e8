// Stand-in for Minecraft's Frustum (class_4604): the camera's view cone; a box is visible when any of its corners lies inside it.
package net.minecraft;

public class class_4604 {
    private static final double HALF_ANGLE_COS = Math.cos(Math.toRadians(70));
    private final class_243 eye;
    private final class_243 look;

    public class_4604(class_4184 camera) {
        this.eye = camera.method_19326();
        this.look = camera.hostLook();
    }

    public boolean hostVisible(class_238 box) {
        if (eye.field_1352 >= box.field_1323 && eye.field_1352 <= box.field_1320 && eye.field_1351 >= box.field_1322
                && eye.field_1351 <= box.field_1325 && eye.field_1350 >= box.field_1321 && eye.field_1350 <= box.field_1324) {
            return true;
        }
        // Minecraft tests the whole box against the projection's clip planes; this samples only
        // the eight corners and the centre against a 70-degree cone.
        for (int i = 0; i < 9; i++) {
            double x = i == 8 ? (box.field_1323 + box.field_1320) / 2 : (i & 1) == 0 ? box.field_1323 : box.field_1320;
            double y = i == 8 ? (box.field_1322 + box.field_1325) / 2 : (i & 2) == 0 ? box.field_1322 : box.field_1325;
            double z = i == 8 ? (box.field_1321 + box.field_1324) / 2 : (i & 4) == 0 ? box.field_1321 : box.field_1324;
            class_243 to = new class_243(x - eye.field_1352, y - eye.field_1351, z - eye.field_1350);
            double len = to.method_1033();
            if (len < 1.0 || (to.field_1352 * look.field_1352 + to.field_1351 * look.field_1351
                    + to.field_1350 * look.field_1350) / len >= HALF_ANGLE_COS) {
                return true;
            }
        }
        return false;
    }
}
