// Stand-in for Minecraft's EntityDimensions (class_4048): an entity's width, height and eye height; builds its box.
package net.minecraft;

public record class_4048(float hostWidth, float hostHeight, float hostEye) {
    public static class_4048 hostOf(float width, float height) { return new class_4048(width, height, height * 0.85f); }

    public class_238 method_30757(class_243 pos) {
        double w = hostWidth / 2.0;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w,
                pos.field_1352 + w, pos.field_1351 + hostHeight, pos.field_1350 + w);
    }
}
