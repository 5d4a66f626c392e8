// Stand-in for GeckoLib's GeoEntityRenderer: each frame updates the entity's animation controllers, then draws its model (a box of the entity's size, scaled, turned with the body, rolled on death) and its layers.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import org.joml.Quaternionf;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected float scaleWidth = 1;
    protected float scaleHeight = 1;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        return withScale(scale, scale);
    }

    public GeoEntityRenderer<T> withScale(float scaleWidth, float scaleHeight) {
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        return this;
    }

    public List<GeoRenderLayer<T>> getRenderLayers() {
        return renderLayers;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public class_2960 getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return getTextureLocation(entity);
    }

    /** Largest roll, in degrees, of the death animation. */
    protected float getDeathMaxRotation(T animatable) {
        return 90f;
    }

    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        class_243 v = entity.method_18798();
        float limbSpeed = entity instanceof class_1309 living ? living.field_42108.method_48566() : 0f;
        boolean moving = v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 1.0E-6 || limbSpeed > 0.015f;
        // Passes a fixed limb swing of 0, where GeckoLib passes the entity's walk-animation
        // position, so a handler reading getLimbSwing here always gets 0.
        entity.getAnimatableInstanceCache().<T>getManagerForId(entity.method_5628())
                .hostUpdate(entity, 0f, limbSpeed, partialTick, moving);

        pose.method_22903();
        pose.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180f - yaw)));
        if (entity instanceof class_1309 living && living.field_6213 > 0) {
            float f = (float) Math.sqrt((living.field_6213 + partialTick - 1f) / 20f * 1.6f);
            pose.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(Math.min(f, 1f) * getDeathMaxRotation(entity))));
        }
        pose.method_22905(scaleWidth, scaleHeight, scaleWidth);
        class_4588 buffer = buffers.getBuffer(class_1921.method_23578(getTextureLocation(entity)));
        hostDrawModel(pose, entity, buffer, 0xFFFFFFFF, light, class_4608.field_21444);
        for (GeoRenderLayer<T> layer : renderLayers) layer.render(pose, entity, buffers, light, partialTick);
        pose.method_22909();
        super.method_3936(entity, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public void hostDrawModel(class_4587 pose, T entity, class_4588 vc, int argb, int light, int overlay) {
        // Draws a box the size of the entity's hitbox, from the feet up, with each face mapped to
        // the whole texture, instead of the geometry GeckoLib bakes from the model resource.
        float w = entity.method_17681() / 2f;
        float h = entity.method_17682();
        class_4587.class_4665 e = pose.method_23760();
        float[][] faces = {
                {-w, 0, -w, w, 0, -w, w, 0, w, -w, 0, w, 0, -1, 0},
                {-w, h, w, w, h, w, w, h, -w, -w, h, -w, 0, 1, 0},
                {-w, 0, w, w, 0, w, w, h, w, -w, h, w, 0, 0, 1},
                {w, 0, -w, -w, 0, -w, -w, h, -w, w, h, -w, 0, 0, -1},
                {w, 0, w, w, 0, -w, w, h, -w, w, h, w, 1, 0, 0},
                {-w, 0, -w, -w, 0, w, -w, h, w, -w, h, -w, -1, 0, 0}};
        float[][] uv = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};
        for (float[] f : faces) {
            for (int i = 0; i < 4; i++) {
                vc.method_56824(e, f[i * 3], f[i * 3 + 1], f[i * 3 + 2]).method_39415(argb)
                        .method_22913(uv[i][0], uv[i][1]).method_22922(overlay).method_60803(light)
                        .method_60831(e, f[12], f[13], f[14]);
            }
        }
    }
}
