package com.lannelio.client.render;

import com.lannelio.Lannelio;
import com.lannelio.entity.SkyRift;

import java.util.Random;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * A tall vertical tear in the sky, drawn as a camera-facing quad with a pulsing
 * glow quad on top. It widens over its first 60 ticks, is narrower and shorter
 * in portal state, and closes over 60 ticks when sealing.
 */
public final class SkyRiftRenderer extends class_897<SkyRift> {

    private static final class_2960 TEX = Lannelio.id("textures/entity/sky_rift.png");
    private static final class_2960 GLOW = Lannelio.id("textures/entity/sky_rift_glow.png");

    public SkyRiftRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    // Never frustum-cull the tear.
    @Override
    public boolean method_3933(SkyRift entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }

    @Override
    public void method_3936(SkyRift rift, float yaw, float partialTick, class_4587 pose,
                            class_4597 buffers, int light) {
        float t = rift.field_6012 + partialTick;
        // Grow 0..1 over 60 ticks of age; in state 2 shrink over 60 ticks.
        float open = switch (rift.state()) {
            // Sealing counts from the state change, not from age, so a rift closes fully 60 ticks
            // after entering state 2 regardless of its age.
            case 2 -> Math.max(0f, 1f - (rift.stateTicks() + partialTick) / 60f);
            default -> Math.min(1f, (rift.field_6012 + partialTick) / 60f);
        };
        // This returns before any transform, so nothing needs undoing. It also skips drawing at
        // age 0 with partialTick 0.
        if (open <= 0f) {
            return;
        }
        boolean portal = rift.state() == 1;
        // Only the width follows open; the height stays at 10 or 44 throughout.
        float w = (portal ? 4.0f : 14f) * open, h = portal ? 10f : 44f;

        pose.method_22903();
        // Centre vertically and turn about the vertical axis to face the camera.
        pose.method_46416(0f, h * 0.5f, 0f);
        pose.method_22907(class_7833.field_40716.rotationDegrees(-field_4676.field_4686.method_19330() + 180f));

        // Occasional sideways jitter, changing every 3 ticks.
        Random r = new Random((long) (t / 3f) * 7919L);
        float jx = r.nextInt(12) == 0 ? (r.nextFloat() - 0.5f) * 0.8f : 0;

        // 1) Main texture, full bright.
        class_4588 vc = buffers.getBuffer(class_1921.method_42600(TEX));
        Quads.quad(vc, pose.method_23760(), -w / 2 + jx, -h / 2, w / 2 + jx, h / 2, 0, 0, 0, 1, 1,
                0xFFFFFFFF, 0xF000F0);

        // 2) Pulsing glow slightly larger than the main quad.
        float pulse = 0.6f + 0.4f * class_3532.method_15374(t * 0.15f);
        class_4588 gc = buffers.getBuffer(class_1921.method_23026(GLOW));
        int a = (int) (255 * pulse);
        // The glow is 1.1× as wide and 1.04× as tall as the main quad, at z 0.01 in front. Pulse
        // 0.2..1.0 sets 51..255 in all four channels.
        Quads.quad(gc, pose.method_23760(), -w * 0.55f, -h * 0.52f, w * 0.55f, h * 0.52f, 0.01f, 0, 0, 1, 1,
                (a << 24) | (a << 16) | (a << 8) | a, 0xF000F0);
        pose.method_22909();
    }

    @Override
    public class_2960 method_3931(SkyRift entity) {
        return TEX;
    }
}
