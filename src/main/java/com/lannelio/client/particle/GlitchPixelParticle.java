package com.lannelio.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/** Pixel del glitch: tiene la velocità che riceve (nessun attrito), così un'implosione arriva al centro in circa 8 tick. */
public final class GlitchPixelParticle {

    private GlitchPixelParticle() {
    }

    public static final class Provider implements class_707<class_2400> {

        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            return new SimpleGlitchParticle(level, x, y, z, dx, dy, dz, sprites, 8, 1.0F, false, 0.08F, 0.72F, 0.45F, 1.0F);
        }
    }
}
