package com.lannelio.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/** Scheggia verde della luna: continua a cadere con la velocità data finché non tocca terra. */
public final class GreenShardParticle {

    private GreenShardParticle() {
    }

    public static final class Provider implements class_707<class_2400> {

        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            return new SimpleGlitchParticle(level, x, y, z, dx, dy, dz, sprites, 80, 1.0F, true, 0.1F, 0.45F, 1.0F, 0.55F);
        }
    }
}
