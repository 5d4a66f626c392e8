package com.lannelio.client.render;

import com.lannelio.Lannelio;
import com.lannelio.block.GlitchRiftBlockEntity;

import java.util.Random;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * The rift is a billboard turned about the vertical axis to face the camera,
 * growing in over its first 40 ticks. A pulsing aura sits behind it, the core
 * cycles through eight texture frames, a flickering glow pass lies on top, and
 * random horizontal tears flash across it.
 *
 * {@link #method_33893} extends the render distance to 128 blocks.
 */
public final class RiftRenderer implements class_827<GlitchRiftBlockEntity> {

    private static final class_2960 CORE = Lannelio.id("textures/entity/rift/rift_core.png");
    private static final class_2960 GLOW = Lannelio.id("textures/entity/rift/rift_glow.png");
    private static final class_2960 AURA = Lannelio.id("textures/entity/rift/rift_aura.png");
    private static final int FRAMES = 8;

    public RiftRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(GlitchRiftBlockEntity rift, float partialTick, class_4587 pose,
                            class_4597 buffers, int light, int overlay) {
        // Without a level there is no game time to animate from.
        if (rift.method_10997() == null) {
            return;
        }
        class_2338 pos = rift.method_11016();
        long gameTime = rift.method_10997().method_8510();
        float t = gameTime + partialTick;

        // Spin about vertical to face the camera's horizontal direction.
        class_243 cam = class_310.method_1551().field_1773.method_19418().method_19326();
        // Only the horizontal offset is used, so the camera's height never tilts the billboard.
        float yaw = (float) class_3532.method_15349(
                cam.field_1352 - (pos.method_10263() + 0.5),
                cam.field_1350 - (pos.method_10260() + 0.5));

        // Opening progress over the first 40 ticks of the rift's age.
        float grow = class_3532.method_15363((rift.age() + partialTick) / 40f, 0.05f, 1f);

        pose.method_22903();
        // The billboard is centred on the block before turning, so it pivots on the block's
        // vertical axis.
        pose.method_22904(0.5, 0, 0.5);
        pose.method_22907(class_7833.field_40716.rotation(yaw));
        // Width scales linearly, height with the square root of the progress.
        pose.method_22905(grow, (float) Math.sqrt(grow), 1f);

        class_4587.class_4665 p = pose.method_23760();

        // Backdrop: pulsing aura behind the core.
        float pulse = 0.55f + 0.25f * class_3532.method_15374(t * 0.08f)
                + 0.1f * class_3532.method_15374(t * 0.31f);
        // z −0.03 puts the aura behind the core (0), the glow (0.002) and the tears (0.004). These
        // small gaps keep the layers from fighting for depth.
        Quads.quad(buffers.getBuffer(class_1921.method_23026(AURA)), p, -1.7f, -0.4f, 1.7f, 3.4f, -0.03f, 0, 0, 1, 1,
                Quads.gray(pulse, 1f), 0xF000F0);

        // The core: animated frames of the core texture.
        int frame = (int) ((t / 3f) % FRAMES);
        float v0 = frame / (float) FRAMES;
        float v1 = (frame + 1) / (float) FRAMES;
        Quads.quad(buffers.getBuffer(class_1921.method_23580(CORE)), p, -0.5f, 0f, 0.5f, 3.0f, 0f, 0, v0, 1, v1,
                0xFFFFFFFF, 0xF000F0);

        // Flickering glow pass just in front of the core.
        float flicker = 0.85f + 0.15f * new Random(gameTime * 13 + pos.method_10063()).nextFloat();
        Quads.quad(buffers.getBuffer(class_1921.method_23026(GLOW)), p, -0.52f, -0.02f, 0.52f, 3.02f, 0.002f,
                0, v0, 1, v1, Quads.gray(flicker, 1f), 0xF000F0);

        // Occasional horizontal tears at random heights, sampled from a thin strip of the glow texture.
        Random r = new Random((gameTime / 2) * 31L + pos.method_10063());
        if (r.nextInt(3) == 0) {
            int n = 1 + r.nextInt(3);
            for (int i = 0; i < n; i++) {
                // Tears span y 0.2..2.88, which stays inside the core's height of 3.
                float y = 0.2f + r.nextFloat() * 2.6f;
                float tearH = 0.02f + r.nextFloat() * 0.06f;
                float tearW = 0.3f + r.nextFloat() * 0.9f;
                float tx = (r.nextFloat() - 0.5f) * 0.8f;
                float tv = (frame + r.nextFloat()) / FRAMES;
                Quads.quad(buffers.getBuffer(class_1921.method_23026(GLOW)), p, tx - tearW / 2, y, tx + tearW / 2,
                        y + tearH, 0.004f, 0.1f, tv, 0.9f, tv + 0.004f, Quads.gray(1f, 1f), 0xF000F0);
            }
        }
        pose.method_22909();
    }

    /** The rift extends above its block, so keep rendering outside its bounding box. */
    @Override
    public boolean method_3563(GlitchRiftBlockEntity rift) {
        return true;
    }

    public int method_33893() {
        return 128;
    }
}
