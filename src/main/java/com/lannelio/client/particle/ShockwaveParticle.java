/*
 * A flat ring particle that never moves, grows to a radius given at spawn and fades out. The
 * Provider maps the spawn arguments: dx carries the radius and dy picks between a purple and a
 * green colour. The lifetime comes from the radius. Size follows an ease-out curve and alpha falls
 * linearly over that lifetime. Each frame draws two faces with opposite X rotations at full
 * brightness.
 */
package com.lannelio.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.joml.Quaternionf;

/**
 * Onda d'urto orizzontale: resta ferma dove nasce, si allarga e si spegne.
 */
public final class ShockwaveParticle extends class_4003 {

    /** Due facce orizzontali, una verso l'alto e una verso il basso. */
    private static final Quaternionf FLAT_UP = new Quaternionf().rotationX(-1.5707964F);
    /**
     * A quarter turn about X in the opposite direction to FLAT_UP, which gives the face seen from
     * below.
     */
    private static final Quaternionf FLAT_DOWN = new Quaternionf().rotationX(1.5707964F);

    private final float maxRadius;

    private ShockwaveParticle(class_638 level, double x, double y, double z,
                              double radius, boolean purple, class_4002 sprites) {
        super(level, x, y, z);
        // The radius is clamped to at least 1, so dx of 0 or less still gives a visible ring.
        this.maxRadius = (float) Math.max(1.0, radius);
        // Resta dove nasce.
        this.field_3850 = 0;
        this.field_3869 = 0;
        this.field_3852 = 0;
        this.field_3844 = 0;
        this.field_3862 = false;
        // A larger ring lives longer. For example, radius 10 gives 8 + 8 = 16 ticks.
        this.field_3847 = 8 + (int) (maxRadius * 0.8F);
        this.field_17867 = 0.2F;
        if (purple) {
            method_3084(0.72F, 0.45F, 1.0F);
        } else {
            method_3084(0.45F, 1.0F, 0.55F);
        }
        method_18140(sprites);
    }

    @Override
    public void method_3070() {
        // The previous position is set to the current one and nothing moves it, so interpolation
        // between frames stays fixed at the spawn point.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        // The age is compared before it is incremented. The particle is removed on the tick when
        // its age reaches the lifetime.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
        }
    }

    /** Si espande veloce all'inizio, poi rallenta. */
    @Override
    public float method_18132(float partialTick) {
        float t = Math.min(1F, (this.field_3866 + partialTick) / this.field_3847);
        // Quadratic ease-out: at t = 0.5 the size is already 0.75 of maxRadius, and at t = 1 it is
        // exactly maxRadius.
        return maxRadius * (1F - (1F - t) * (1F - t));
    }

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float partialTick) {
        float t = Math.min(1F, (this.field_3866 + partialTick) / this.field_3847);
        // Alpha falls linearly from 1 to 0 over the same t used for the size.
        this.field_3841 = 1F - t;
        // Due facce, così l'onda si vede sia da sopra sia da sotto.
        method_60373(buffer, camera, FLAT_UP, partialTick);
        method_60373(buffer, camera, FLAT_DOWN, partialTick);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    protected int method_3068(float partialTick) {
        // 0xF000F0 is the packed full light value, so the ring ignores the surrounding darkness.
        return 0xF000F0;
    }

    /** Factory: {@code dx} porta il raggio, {@code dy > 0.5} sceglie il viola. */
    public static final class Provider implements class_707<class_2400> {

        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            // dz is ignored. Any dy above 0.5 selects the purple colour.
            return new ShockwaveParticle(level, x, y, z, dx, dy > 0.5, sprites);
        }
    }
}
