/*
 * Static helpers that write vertices straight into a caller's buffer: quad emits one four-vertex
 * face, box emits six, and gray builds the packed ARGB colours the rift renderers pass in. Every
 * vertex goes through vertex, which applies the pose to position and normal and uses a constant
 * overlay, so the buffer must be one that takes quads in this order.
 */
package com.lannelio.client.render;

import net.minecraft.class_238;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

/** Small immediate-mode quad helpers for code-drawn rendering. */
public final class Quads {

    private Quads() {}

    /** Textured quad in the XY plane, normal +Z. */
    public static void quad(class_4588 vc, class_4587.class_4665 pose,
                            float x0, float y0, float x1, float y1, float z,
                            float u0, float v0, float u1, float v1,
                            int argb, int light) {
        // Corners run counterclockwise as seen from +Z. The bottom edge y0 takes v1 and the top
        // takes v0, so a texture with v growing downward appears upright.
        vertex(vc, pose, x0, y0, z, u0, v1, argb, light, 0f, 0f, 1f);
        vertex(vc, pose, x1, y0, z, u1, v1, argb, light, 0f, 0f, 1f);
        vertex(vc, pose, x1, y1, z, u1, v0, argb, light, 0f, 0f, 1f);
        vertex(vc, pose, x0, y1, z, u0, v0, argb, light, 0f, 0f, 1f);
    }

    private static void vertex(class_4588 vc, class_4587.class_4665 pose,
                               float x, float y, float z, float u, float v,
                               int argb, int light, float nx, float ny, float nz) {
        // Each vertex gets its elements in this sequence: position, colour, UV, overlay, light,
        // normal.
        vc.method_56824(pose, x, y, z).method_39415(argb).method_22913(u, v)
                .method_22922(class_4608.field_21444).method_60803(light)
                .method_60831(pose, nx, ny, nz);
    }

    /** All six faces of a box, each mapped to the same UV rectangle. */
    public static void box(class_4588 vc, class_4587.class_4665 pose, class_238 b,
                           float u0, float v0, float u1, float v1,
                           int argb, int light) {
        // Each face below winds counterclockwise when viewed from outside along its normal,
        // provided x0 < x1, y0 < y1 and z0 < z1. GrassMonsterRenderer's pixel boxes, for instance,
        // are 1/16 wide and 0.002 tall.
        float x0 = (float) b.field_1323, y0 = (float) b.field_1322, z0 = (float) b.field_1321;
        float x1 = (float) b.field_1320, y1 = (float) b.field_1325, z1 = (float) b.field_1324;
        // north (-Z)
        vertex(vc, pose, x1, y0, z0, u0, v1, argb, light, 0f, 0f, -1f);
        vertex(vc, pose, x0, y0, z0, u1, v1, argb, light, 0f, 0f, -1f);
        vertex(vc, pose, x0, y1, z0, u1, v0, argb, light, 0f, 0f, -1f);
        vertex(vc, pose, x1, y1, z0, u0, v0, argb, light, 0f, 0f, -1f);
        // south (+Z)
        vertex(vc, pose, x0, y0, z1, u0, v1, argb, light, 0f, 0f, 1f);
        vertex(vc, pose, x1, y0, z1, u1, v1, argb, light, 0f, 0f, 1f);
        vertex(vc, pose, x1, y1, z1, u1, v0, argb, light, 0f, 0f, 1f);
        vertex(vc, pose, x0, y1, z1, u0, v0, argb, light, 0f, 0f, 1f);
        // west (-X)
        vertex(vc, pose, x0, y0, z0, u0, v1, argb, light, -1f, 0f, 0f);
        vertex(vc, pose, x0, y0, z1, u1, v1, argb, light, -1f, 0f, 0f);
        vertex(vc, pose, x0, y1, z1, u1, v0, argb, light, -1f, 0f, 0f);
        vertex(vc, pose, x0, y1, z0, u0, v0, argb, light, -1f, 0f, 0f);
        // east (+X)
        vertex(vc, pose, x1, y0, z1, u0, v1, argb, light, 1f, 0f, 0f);
        vertex(vc, pose, x1, y0, z0, u1, v1, argb, light, 1f, 0f, 0f);
        vertex(vc, pose, x1, y1, z0, u1, v0, argb, light, 1f, 0f, 0f);
        vertex(vc, pose, x1, y1, z1, u0, v0, argb, light, 1f, 0f, 0f);
        // top (+Y)
        vertex(vc, pose, x0, y1, z1, u0, v1, argb, light, 0f, 1f, 0f);
        vertex(vc, pose, x1, y1, z1, u1, v1, argb, light, 0f, 1f, 0f);
        vertex(vc, pose, x1, y1, z0, u1, v0, argb, light, 0f, 1f, 0f);
        vertex(vc, pose, x0, y1, z0, u0, v0, argb, light, 0f, 1f, 0f);
        // bottom (-Y)
        vertex(vc, pose, x0, y0, z0, u0, v1, argb, light, 0f, -1f, 0f);
        vertex(vc, pose, x1, y0, z0, u1, v1, argb, light, 0f, -1f, 0f);
        vertex(vc, pose, x1, y0, z1, u1, v0, argb, light, 0f, -1f, 0f);
        vertex(vc, pose, x0, y0, z1, u0, v0, argb, light, 0f, -1f, 0f);
    }

    /** ARGB gray with clamped intensity and alpha. */
    public static int gray(float intensity, float alpha) {
        // The value is truncated and then clamped: gray(0.5f, 1f) gives c = 127 and a = 255, so
        // 0xFF7F7F7F. An intensity of 1.2 would give 306 and clamp to 255.
        int c = Math.max(0, Math.min(255, (int) (intensity * 255f)));
        int a = Math.max(0, Math.min(255, (int) (alpha * 255f)));
        return (a << 24) | (c << 16) | (c << 8) | c;
    }
}
