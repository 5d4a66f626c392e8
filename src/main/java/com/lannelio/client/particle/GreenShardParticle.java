package com.lannelio.client.particle;

import net.minecraft.class_4002;

/** Scheggia verde della luna: continua a cadere con la velocità data finché non tocca terra. */
public final class GreenShardParticle {

    private GreenShardParticle() {
    }

    public static final class Provider extends SimpleGlitchParticle.Provider {
        public Provider(class_4002 sprites) {
            super(sprites, 80, 1.0F, true, 0.1F, 0.45F, 1.0F, 0.55F);
        }
    }
}
