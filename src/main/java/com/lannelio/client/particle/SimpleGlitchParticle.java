/*
 * Provides one particle class shared by several glitch particle kinds. Each kind's Provider
 * subclass fixes lifetime, friction, collision, size and colour. The provider passes those,
 * together with the spawn position and velocity, into a new particle. The particle takes its
 * sprite from the given set, uses one fixed render type and is drawn at full brightness.
 */
package com.lannelio.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * Particella semplice dei glitch: parte con la velocità data, a piena luce; durata, attrito,
 * collisione, dimensione e colore li sceglie chi la crea.
 */
final class SimpleGlitchParticle extends class_4003 {

    /**
     * The velocity passed in becomes the particle's starting motion unchanged, so the spawner
     * alone decides whether a kind rises, falls, bursts outward or implodes.
     */
    SimpleGlitchParticle(class_638 level, double x, double y, double z, double dx, double dy, double dz,
                         class_4002 sprites, int lifetime, float friction, boolean collides, float size,
                         float r, float g, float b) {
        super(level, x, y, z);
        this.field_3852 = dx;
        this.field_3869 = dy;
        this.field_3850 = dz;
        // Set to zero so that, apart from friction, nothing alters the velocity tick by tick. With
        // friction 1.0, as the pixel and shard kinds use, the motion stays constant.
        this.field_3844 = 0F;
        this.field_28786 = friction;
        this.field_3862 = collides;
        // Adds 0 to 3 extra ticks, since method_43048(4) has an exclusive bound, so a burst does
        // not disappear on one tick. For example, lifetime 8 gives 8 to 11 ticks.
        this.field_3847 = lifetime + this.field_3840.method_43048(4);
        this.field_17867 = size;
        method_3084(r, g, b);
        method_18140(sprites);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    protected int method_3068(float partialTick) {
        // 0xF000F0 packs the maximum block and sky light into one int, so the particle is lit
        // fully even in darkness.
        return 0xF000F0;
    }

    /** Factory with the look and motion of one kind of these particles. */
    static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;
        private final int lifetime;
        private final float friction;
        private final boolean collides;
        private final float size;
        private final float r;
        private final float g;
        private final float b;

        /**
         * Holds one kind's settings. method_3090 reuses them for every particle it creates,
         * ignores the particle type argument and forwards the spawn velocity as it was received.
         */
        Provider(class_4002 sprites, int lifetime, float friction, boolean collides, float size,
                 float r, float g, float b) {
            this.sprites = sprites;
            this.lifetime = lifetime;
            this.friction = friction;
            this.collides = collides;
            this.size = size;
            this.r = r;
            this.g = g;
            this.b = b;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            return new SimpleGlitchParticle(level, x, y, z, dx, dy, dz, sprites, lifetime, friction, collides, size,
                    r, g, b);
        }
    }
}
