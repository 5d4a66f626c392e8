package com.lannelio.client.render;

import com.lannelio.Lannelio;
import com.lannelio.entity.GrassMonster;

import net.minecraft.class_1087;
import net.minecraft.class_1163;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4722;
import net.minecraft.class_5617;

/**
 * While the Grass Monster is in state 0 and not revealed to the local player it
 * is drawn as a biome-tinted grass block with a few corrupted pixels on top.
 * Otherwise, or when dead, the normal GeckoLib model is rendered.
 */
public final class GrassMonsterRenderer extends GlitchGeoRenderer<GrassMonster> {

    private static final class_2960 WRONG = Lannelio.id("textures/block/corrupted_block.png");

    public GrassMonsterRenderer(class_5617.class_5618 ctx) {
        super(ctx, "grass_monster", 1f, 0f, false, false);
    }

    @Override
    public void method_3936(GrassMonster monster, float yaw, float partialTick,
                            class_4587 pose, class_4597 buffers, int light) {
        class_310 mc = class_310.method_1551();
        // When there is no local player, the monster counts as not revealed, so the disguise
        // shows.
        boolean disguised = monster.state() == 0
                && (mc.field_1724 == null || !monster.isRevealedTo(mc.field_1724));
        if (!disguised || monster.method_29504()) {
            super.method_3936(monster, yaw, partialTick, pose, buffers, light);
            return;
        }
        class_2680 grass = class_2246.field_10219.method_9564();
        class_1087 model = mc.method_1541().method_3349(grass);
        // For example, tint 0x79C05A gives r 0.475 → 0.571, g 0.753 unchanged, and b 0.353 →
        // 0.289.
        int tint = class_1163.method_4962(monster.method_37908(), monster.method_24515());
        float r = ((tint >> 16) & 255) / 255f, g = ((tint >> 8) & 255) / 255f, b = (tint & 255) / 255f;
        // Slightly shift the biome tint: more red, less blue.
        r = Math.min(1f, r * 1.12f + 0.04f);
        b *= 0.82f;

        pose.method_22903();
        // Brief periodic swell of the block, offset per entity.
        float t = (monster.field_6012 + monster.method_5628() * 13 + partialTick) % 100f;
        if (t < 10f) {
            // The swell peaks at t = 5 with k = 1.035. Height grows by 60% of that, to 1.021.
            float k = 1f + 0.035f * (float) Math.sin(t / 10f * Math.PI);
            pose.method_22905(k, 1f + (k - 1f) * 0.6f, k);
        }
        // This comes after the scale, so the swell is centred on the block's middle rather than a
        // corner. The block and dots below use 0..1 local coordinates.
        pose.method_22904(-0.5, 0, -0.5);
        mc.method_1541().method_3350().method_3367(pose.method_23760(),
                buffers.getBuffer(class_4722.method_24074()), grass, model,
                r, g, b, light, class_4608.field_21444);
        // A few corrupted pixels on the top face.
        for (int i = 0; i < 3; i++) {
            // floorMod keeps negative ids in range, so px and pz lie in 1..14 and each one-pixel
            // dot stays clear of the edges. For example, id 2 gives px 1, 6, 11 and pz 9, 12, 1.
            int px = Math.floorMod(monster.method_5628() * 7 + i * 5, 14) + 1;
            int pz = Math.floorMod(monster.method_5628() * 11 + i * 3, 14) + 1;
            // The top at 1.002 sits just above the grass top face, so the dot is not hidden by it.
            class_238 dot = new class_238(px / 16.0, 1.0, pz / 16.0,
                    (px + 1) / 16.0, 1.002, (pz + 1) / 16.0);
            Quads.box(buffers.getBuffer(class_1921.method_23578(WRONG)), pose.method_23760(),
                    dot, 0.2f, 0.2f, 0.25f, 0.25f, 0xFFFFFFFF, light);
        }
        pose.method_22909();
    }
}
