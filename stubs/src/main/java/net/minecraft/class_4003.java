// Stand-in for Minecraft's SpriteBillboardParticle (class_4003): a particle drawn as one textured quad (facing the camera unless turned otherwise).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class class_4003 extends class_703 {
    protected float field_17867;
    protected class_4002 hostSprite;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
        this.field_17867 = 0.1F + 0.1F * field_3840.method_43057();
    }

    protected class_4003(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        this(world, x, y, z);
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
    }

    public void method_18140(class_4002 sprites) {
        this.hostSprite = sprites;
    }

    public float method_18132(float tickDelta) {
        return field_17867;
    }

    @Override
    public void method_3074(class_4588 vertexConsumer, class_4184 camera, float tickDelta) {
        // Only the camera rotation turns the quad. Minecraft also rolls it by the particle's
        // angle.
        method_60373(vertexConsumer, camera, camera.hostRotation(), tickDelta);
    }

    /** Four vertices of a square of size method_18132, turned by the rotation, at the particle relative to the camera. */
    protected void method_60373(class_4588 vc, class_4184 camera, Quaternionf rotation, float tickDelta) {
        class_243 cam = camera.method_19326();
        float x = (float) (field_3858 + (field_3874 - field_3858) * tickDelta - cam.field_1352);
        float y = (float) (field_3838 + (field_3854 - field_3838) * tickDelta - cam.field_1351);
        float z = (float) (field_3856 + (field_3871 - field_3856) * tickDelta - cam.field_1350);
        float size = method_18132(tickDelta);
        int light = method_3068(tickDelta);
        int argb = (int) (field_3841 * 255) << 24 | (int) (hostRed * 255) << 16 | (int) (hostGreen * 255) << 8 | (int) (hostBlue * 255);
        // UVs span the whole texture from 0 to 1, unlike Minecraft, which uses the sprite's own
        // coordinates within the particle atlas.
        float[][] corners = {{1, -1, 1, 1}, {1, 1, 1, 0}, {-1, 1, 0, 0}, {-1, -1, 0, 1}};
        for (float[] c : corners) {
            Vector3f v = new Vector3f(c[0], c[1], 0).rotate(rotation).mul(size).add(x, y, z);
            vc.method_22912(v.x, v.y, v.z).method_22913(c[2], c[3]).method_39415(argb).method_60803(light);
        }
    }

    public class_2960 hostTexture() {
        return hostSprite != null ? hostSprite.hostTexture() : null;
    }
}
