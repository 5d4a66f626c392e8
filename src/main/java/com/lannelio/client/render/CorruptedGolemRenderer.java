/*
 * Renders the golem through the inherited renderer, enlarged by 1.1 on every axis. One added layer
 * draws the whole model twice more: once with SKIN at the entity's own light, then with GLOW at
 * full brightness and an alpha that swings between 150 and 255.
 */
package com.lannelio.client.render;

import com.lannelio.Lannelio;

import net.minecraft.class_1439;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_574;
import net.minecraft.class_913;
import net.minecraft.class_922;

/** Corrupted Golem uses the iron golem model with its own skin plus a pulsing corruption overlay. */
public final class CorruptedGolemRenderer extends class_913 {

    private static final class_2960 SKIN = Lannelio.id("textures/entity/corrupted_golem_skin.png");
    private static final class_2960 GLOW = Lannelio.id("textures/entity/corruption/any_glow.png");

    public CorruptedGolemRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        // Registering the Overlay here is what puts SKIN and GLOW on the model. The layer reuses
        // this renderer's model through method_17165.
        this.method_4046(new Overlay(this));
    }

    @Override
    protected void method_4042(class_1439 golem, class_4587 pose, float partialTick) {
        pose.method_22905(1.1F, 1.1F, 1.1F);
    }

    private static final class Overlay
            extends class_3887<class_1439, class_574<class_1439>> {
        Overlay(class_3883<class_1439, class_574<class_1439>> parent) { super(parent); }

        @Override
        public void method_4199(class_4587 pose, class_4597 buffers, int light,
                                class_1439 entity, float limbSwing, float limbAmount,
                                float partialTick, float ageInTicks, float headYaw, float headPitch) {
            class_4588 skin = buffers.getBuffer(class_1921.method_23580(SKIN));
            this.method_17165().method_2828(pose, skin, light, class_922.method_23622(entity, 0f), -1);
            // 0.5 + 0.5·sin maps to 0..1, so a runs 150..255 with a period of about 42 ticks (2π /
            // 0.15). At sin = 0 it is 150 + 52 = 202.
            int a = 150 + (int) (105 * (0.5 + 0.5 * Math.sin(ageInTicks * 0.15)));
            class_4588 glow = buffers.getBuffer(class_1921.method_23026(GLOW));
            // Light 0xF000F0 keeps the glow independent of world light, and the colour is white
            // with only the alpha varying.
            this.method_17165().method_2828(pose, glow, 0xF000F0, class_4608.field_21444, (a << 24) | 0xFFFFFF);
        }
    }
}
