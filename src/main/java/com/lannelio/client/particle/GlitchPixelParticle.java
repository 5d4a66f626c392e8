package com.lannelio.client.particle;

import net.minecraft.class_4002;

/** Pixel del glitch: tiene la velocità che riceve (nessun attrito), così un'implosione arriva al centro in circa 8 tick. */
public final class GlitchPixelParticle {

    private GlitchPixelParticle() {
    }

    public static final class Provider extends SimpleGlitchParticle.Provider {
        public Provider(class_4002 sprites) {
            super(sprites, 8, 1.0F, false, 0.08F, 0.72F, 0.45F, 1.0F);
        }
    }
}
