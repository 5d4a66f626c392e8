package com.lannelio.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * Pixel del glitch: tiene la velocità che riceve (nessun attrito, nessuna gravità), così un'implosione arriva al centro in circa 8 tick.
 */
public final class GlitchPixelParticle extends class_4003 {

    private GlitchPixelParticle(class_638 level, double x, double y, double z,
                 double dx, double dy, double dz, class_4002 sprites) {
        super(level, x, y, z);
        this.field_3852 = dx;
        this.field_3869 = dy;
        this.field_3850 = dz;
        this.field_3844 = 0.0F;
        this.field_28786 = 1.0F;
        this.field_3862 = false;
        this.field_3847 = 8 + this.field_3840.method_43048(4);
        this.field_17867 = 0.08F;
        method_3084(0.72F, 0.45F, 1.0F);
        method_18140(sprites);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    protected int method_3068(float partialTick) {
        return 0xF000F0;
    }

    public static final class Provider implements class_707<class_2400> {

        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            return new GlitchPixelParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
