package com.lannelio.client.render;

import com.lannelio.Lannelio;

import java.util.Random;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Base GeckoLib renderer with an auto-glowing layer. When jitter is enabled the
 * whole model is shifted sideways by a small random offset for two ticks out of
 * every 53. The offset is derived from the entity's age and id, so it is
 * deterministic, and it is skipped while the entity is dead.
 */
public class GlitchGeoRenderer<T extends class_1309 & GeoEntity>
        extends GeoEntityRenderer<T> {

    private final boolean jitter;

    public GlitchGeoRenderer(class_5617.class_5618 ctx, String modelId,
                             float scale, float shadow, boolean turnHead, boolean jitter) {
        super(ctx, new DefaultedEntityGeoModel<T>(Lannelio.id(modelId), turnHead));
        addRenderLayer(new AutoGlowingGeoLayer<T>(this));
        withScale(scale);
        this.field_4673 = shadow;
        this.jitter = jitter;
    }

    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 pose,
                            class_4597 buffers, int light) {
        // Each entity gets its own offset into a 53-tick cycle, so nearby entities don't jitter
        // together. For example, age 100 and id 3 give (100 + 51) % 53 = 45.
        int phase = (entity.field_6012 + entity.method_5628() * 17) % 53;
        if (jitter && phase < 2 && !entity.method_29504()) {
            // The seed uses only age and id, so every frame within one tick gets the same offset.
            // The 31L keeps the product in long arithmetic.
            Random r = new Random(entity.field_6012 * 31L + entity.method_5628());
            pose.method_22903();
            // Each horizontal offset lies in [-0.08, 0.08), and y is left at 0.
            pose.method_46416((r.nextFloat() - 0.5F) * 0.16F, 0, (r.nextFloat() - 0.5F) * 0.16F);
            // The render stays between the paired calls above and below, so the offset is not left
            // on the pose afterwards.
            super.method_3936(entity, yaw, partialTick, pose, buffers, light);
            pose.method_22909();
        } else {
            super.method_3936(entity, yaw, partialTick, pose, buffers, light);
        }
    }

    /** No death roll. */
    @Override
    protected float getDeathMaxRotation(T animatable) {
        return 0f;
    }
}
