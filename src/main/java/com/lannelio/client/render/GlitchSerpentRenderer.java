/*
 * Draws the serpent's GeckoLib model at half size with a glow layer. On a few ticks per cycle it
 * renders the model inside a pushed pose with a small random horizontal offset, then pops the pose
 * so the shift does not leak into later rendering.
 */
package com.lannelio.client.render;

import com.lannelio.Lannelio;
import com.lannelio.entity.GlitchSerpent;

import java.util.Random;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/** Glitch Serpent: half-scale GeckoLib model with an auto-glowing layer and a periodic sideways jitter. */
public final class GlitchSerpentRenderer extends GeoEntityRenderer<GlitchSerpent> {

    public GlitchSerpentRenderer(class_5617.class_5618 ctx) {
        super(ctx, new DefaultedEntityGeoModel<GlitchSerpent>(Lannelio.id("glitch_serpent")));
        addRenderLayer(new AutoGlowingGeoLayer<GlitchSerpent>(this));
        withScale(0.5F);
        this.field_4673 = 0.4F;
    }

    /** Shifts the model sideways for two ticks out of every 47 while alive. */
    @Override
    public void method_3936(GlitchSerpent entity, float yaw, float partialTick,
                            class_4587 pose, class_4597 buffers, int light) {
        // Adding id * 17 staggers the window between serpents. For example, age 137 with id 3
        // gives 188 % 47 = 0, so that tick jitters.
        int phase = (entity.field_6012 + entity.method_5628() * 17) % 47;
        if (phase < 2 && !entity.method_29504()) {
            // Seeding from age and id gives the same offset on every frame of a tick, each axis
            // within ±0.09.
            Random r = new Random(entity.field_6012 * 31L + entity.method_5628());
            pose.method_22903();
            pose.method_46416((r.nextFloat() - 0.5F) * 0.18F, 0, (r.nextFloat() - 0.5F) * 0.18F);
            super.method_3936(entity, yaw, partialTick, pose, buffers, light);
            pose.method_22909();
        } else {
            super.method_3936(entity, yaw, partialTick, pose, buffers, light);
        }
    }

    /** No death roll. */
    @Override
    protected float getDeathMaxRotation(GlitchSerpent animatable) {
        return 0f;
    }
}
