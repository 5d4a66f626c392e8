/*
 * Renders any CheckerMonster subtype with the checker_monster geometry at 1.25 scale, but swaps
 * its texture for TEXTURE through an anonymous model subclass.
 */
package com.lannelio.client.render;

import com.lannelio.Lannelio;
import com.lannelio.entity.CheckerMonster;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/** Checker monster model drawn with the original error texture. */
public final class OriginalErrorRenderer<T extends CheckerMonster>
        extends GeoEntityRenderer<T> {

    private static final class_2960 TEXTURE =
            Lannelio.id("textures/entity/original_error.png");

    public OriginalErrorRenderer(class_5617.class_5618 ctx) {
        super(ctx, new DefaultedEntityGeoModel<T>(Lannelio.id("checker_monster"), true) {
            @Override
            public class_2960 getTextureResource(T animatable) {
                // Returned for every entity, so the glow layer, which derives its glowmask from
                // this texture, follows it too.
                return TEXTURE;
            }
        });
        addRenderLayer(new AutoGlowingGeoLayer<T>(this));
        withScale(1.25f);
        // field_4673 gets 1.4, the value GlitchGeoRenderer takes as its shadow argument.
        this.field_4673 = 1.4f;
    }

    /** No death roll. */
    @Override
    protected float getDeathMaxRotation(T animatable) {
        return 0f;
    }
}
