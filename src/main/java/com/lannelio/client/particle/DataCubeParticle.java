package com.lannelio.client.particle;

import net.minecraft.class_4002;

/** Cubo di dati: sale, resta fermo o esplode secondo la velocità data, e rallenta piano. */
public final class DataCubeParticle {

    private DataCubeParticle() {
    }

    public static final class Provider extends SimpleGlitchParticle.Provider {
        public Provider(class_4002 sprites) {
            super(sprites, 20, 0.96F, false, 0.12F, 0.6F, 0.3F, 1.0F);
        }
    }
}
