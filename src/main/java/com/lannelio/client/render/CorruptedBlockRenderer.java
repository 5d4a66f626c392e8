package com.lannelio.client.render;

import com.lannelio.Lannelio;
import com.lannelio.block.CorruptedBlock;
import com.lannelio.block.CorruptedBlockEntity;

import java.util.Random;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * Renderer del blocco corrotto: disegna il blocco originale coperto da una griglia animata scura e
 * da una luminosa. I blocchi già pieni mostrano soltanto il cubo luminoso pulsante.
 */
public final class CorruptedBlockRenderer implements class_827<CorruptedBlockEntity> {

    private static final class_2960 DARK = Lannelio.id("textures/entity/corruption/overlay_dark.png");
    private static final class_2960 GLOW = Lannelio.id("textures/entity/corruption/overlay_glow.png");

    /** Fotogrammi verticali nelle texture di overlay. */
    private static final int FRAMES = 8;

    private final class_776 blocks;

    public CorruptedBlockRenderer(class_5614.class_5615 ctx) {
        this.blocks = ctx.method_32141();
    }

    @Override
    public void method_3569(CorruptedBlockEntity be, float partialTick, class_4587 pose, class_4597 buffers,
                            int light, int overlay) {
        // With no world there is no game time, so nothing is drawn.
        if (be.method_10997() == null) {
            return;
        }
        class_2680 origin = be.origin();
        class_2338 pos = be.method_11016();
        // The packed position seeds every per-block phase and random value.
        long seed = pos.method_10063();
        long gameTime = be.method_10997().method_8510();

        // Ogni 90 tick, per 3 tick, il blocco ha un sussulto, sfasato per posizione.
        int phase = Math.floorMod(gameTime + (seed & 0x7F), 90);
        boolean jolt = phase < 3;

        pose.method_22903();
        if (jolt) {
            // Sussulto di pochi centesimi di blocco.
            Random r = new Random(gameTime * 7L + seed);
            pose.method_46416((r.nextFloat() - 0.5F) * 0.1F, (r.nextFloat() - 0.5F) * 0.04F, (r.nextFloat() - 0.5F) * 0.1F);
        }
        // I blocchi orientati vengono ruotati secondo la loro direzione.
        if (origin.method_26217() == class_2464.field_11456 && origin.method_28498(class_2741.field_12481)) {
            class_2350 facing = origin.method_11654(class_2741.field_12481);
            pose.method_22904(0.5, 0, 0.5);
            // Turns about the block centre; a facing angle of 180 gives no turn.
            pose.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144() + 180F));
            pose.method_22904(-0.5, 0, -0.5);
        }
        // I blocchi già pieni non disegnano il blocco originale.
        boolean full = be.method_11010().method_28498(CorruptedBlock.FULL)
            && be.method_11010().method_11654(CorruptedBlock.FULL);
        if (!full) {
            blocks.method_3353(origin, pose, buffers, light, overlay);
        }
        // Popped before the overlays, so they neither jolt nor rotate.
        pose.method_22909();

        // Pieno: solo il cubo luminoso pulsante.
        if (full) {
            // The pulse runs from 0.10 to 0.60, and is full during a jolt.
            float glowFull = jolt ? 1F : 0.35F + 0.25F * (float) Math.sin((gameTime + (seed & 0x3F)) * 0.15);
            // Each of the 8 frames lasts 3 ticks, and the seed offsets the starting frame.
            int frameFull = Math.floorMod(gameTime / 3 + seed, FRAMES);
            Quads.box(buffers.getBuffer(class_1921.method_23026(GLOW)), pose.method_23760(),
                new class_238(0, 0, 0, 1, 1, 1).method_1014(0.004),
                0F, frameFull / (float) FRAMES, 1F, (frameFull + 1) / (float) FRAMES,
                Quads.gray(glowFull, 1F), 15728880);
            return;
        }
        // La forma originale, gonfiata di pochi millesimi perché sporga appena dai lati.
        class_265 shape = origin.method_26218(be.method_10997(), pos);
        // An empty shape uses the full cube. Otherwise the bounding box of all its parts is used.
        class_238 box = shape.method_1110()
            ? new class_238(0, 0, 0, 1, 1, 1)
            : shape.method_1107();

        int frame = Math.floorMod(gameTime / 3 + seed, FRAMES);
        // Frame k uses the k-th eighth of the texture height.
        float v0 = frame / (float) FRAMES;
        float v1 = (frame + 1) / (float) FRAMES;
        Quads.box(buffers.getBuffer(class_1921.method_23580(DARK)), pose.method_23760(),
            box.method_1014(0.003), 0F, v0, 1F, v1, -1, light);

        // La griglia luminosa, a piena luce.
        float g = jolt ? 1F
            : 0.55F + 0.2F * (float) Math.sin((gameTime + (seed & 0x3F)) * 0.15);
        Quads.box(buffers.getBuffer(class_1921.method_23026(GLOW)), pose.method_23760(),
            box.method_1014(0.006), 0F, v0, 1F, v1, Quads.gray(g, 1F), 15728880);
    }

    /** Distanza di rendering dei blocchi pieni. */
    @Override
    public int method_33893() {
        return 64;
    }

    /** I blocchi pieni si vedono fino a {@link #method_33893()}, gli altri fino a 128 blocchi. */
    @Override
    public boolean method_33892(CorruptedBlockEntity be, class_243 camera) {
        boolean full = be.method_11010().method_28498(CorruptedBlock.FULL)
            && be.method_11010().method_11654(CorruptedBlock.FULL);
        double max = full ? method_33893() : 128.0;
        return class_243.method_24953(be.method_11016())
            .method_24802(camera, max);
    }

}
