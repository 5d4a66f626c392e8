package com.lannelio.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/** Cubo di dati: sale, resta fermo o esplode secondo la velocità data, e rallenta piano. */
public final class DataCubeParticle {

    private DataCubeParticle() {
    }

    public static final class Provider implements class_707<class_2400> {

        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            return new SimpleGlitchParticle(level, x, y, z, dx, dy, dz, sprites, 20, 0.96F, false, 0.12F, 0.6F, 0.3F, 1.0F);
        }
    }
}
