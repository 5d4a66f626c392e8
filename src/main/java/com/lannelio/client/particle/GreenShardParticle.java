package com.lannelio.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * Scheggia verde della luna: continua a cadere con la velocità data finché non tocca terra.
 */
public final class GreenShardParticle extends class_4003 {

    private GreenShardParticle(class_638 level, double x, double y, double z,
                 double dx, double dy, double dz, class_4002 sprites) {
        super(level, x, y, z);
        this.field_3852 = dx;
        this.field_3869 = dy;
        this.field_3850 = dz;
        this.field_3844 = 0.0F;
        this.field_28786 = 1.0F;
        this.field_3862 = true;
        this.field_3847 = 80 + this.field_3840.method_43048(4);
        this.field_17867 = 0.1F;
        method_3084(0.45F, 1.0F, 0.55F);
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
            return new GreenShardParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
