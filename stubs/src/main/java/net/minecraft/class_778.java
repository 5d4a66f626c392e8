// Stand-in for Minecraft's BlockModelRenderer (class_778): writes a block model's faces (tinted, lit) into a vertex buffer.
package net.minecraft;

public class class_778 {
    public void method_3367(class_4587.class_4665 entry, class_4588 vertices, class_2680 state, class_1087 model,
                            float red, float green, float blue, int light, int overlay) {
        // The state is ignored and the model is drawn as one box from its bounds, with the colour
        // on every face; the game writes the model's own quads and tints only those with a tint
        // index.
        int argb = 0xFF000000 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue);
        float[] b = model.hostBounds();
        hostBox(entry, vertices, b[0], b[1], b[2], b[3], b[4], b[5], argb, light, overlay);
    }

    private static int clamp(float c) {
        return Math.max(0, Math.min(255, (int) (c * 255)));
    }

    /** Host: the six faces of a box, each a quad with the whole texture, normals pointing out. */
    public static void hostBox(class_4587.class_4665 e, class_4588 vc, float x0, float y0, float z0, float x1, float y1,
                               float z1, int argb, int light, int overlay) {
        float[][] faces = {
            {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, 0, -1, 0},
            {x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, 0, 1, 0},
            {x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, 0, 0, -1},
            {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, 0, 0, 1},
            {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, -1, 0, 0},
            {x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, 1, 0, 0}
        };
        for (float[] f : faces) {
            for (int i = 0; i < 4; i++) {
                vc.method_56824(e, f[i * 3], f[i * 3 + 1], f[i * 3 + 2]).method_39415(argb)
                        .method_22913(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 0 : 1).method_22922(overlay).method_60803(light)
                        .method_60831(e, f[12], f[13], f[14]);
            }
        }
    }

    /** Host: one square in the XY plane facing +Z. */
    public static void hostQuad(class_4587.class_4665 e, class_4588 vc, float x0, float y0, float x1, float y1, int argb,
                                int light, int overlay) {
        float[][] c = {{x0, y0, 0, 1}, {x1, y0, 1, 1}, {x1, y1, 1, 0}, {x0, y1, 0, 0}};
        for (float[] v : c) {
            vc.method_56824(e, v[0], v[1], 0).method_39415(argb).method_22913(v[2], v[3]).method_22922(overlay)
                    .method_60803(light).method_60831(e, 0, 0, 1);
        }
    }
}
