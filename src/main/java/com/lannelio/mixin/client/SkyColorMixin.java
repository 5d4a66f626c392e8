/*
 * Replaces the sky colour that the client world's method_23777 has already computed. Inside the
 * glitch dimension, the colour comes only from GlitchSkyClient. Elsewhere, the computed colour
 * passes through the corruption tint and then the green moon tint.
 */
package com.lannelio.mixin.client;

import com.lannelio.client.moon.CorruptionTint;
import com.lannelio.client.moon.GlitchSkyClient;
import com.lannelio.client.moon.GreenMoonClient;

import net.minecraft.class_243;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Sky colour: the glitch dimension's flash, else the corruption and green moon tints. */
@Mixin(class_638.class)
public abstract class SkyColorMixin {

    @Inject(method = "method_23777", at = @At("RETURN"), cancellable = true)
    private void lannelio$tintSky(class_243 camera, float partialTick, CallbackInfoReturnable<class_243> cir) {
        if (GlitchSkyClient.inGlitchDimension()) {
            int c = GlitchSkyClient.color();
            // Unpacks a 0xRRGGBB int into 0..1 components; for example, 0xAA7FAA gives about
            // 0.667, 0.498, 0.667.
            cir.setReturnValue(new class_243((c >> 16 & 0xFF) / 255.0, (c >> 8 & 0xFF) / 255.0, (c & 0xFF) / 255.0));
        } else {
            // The corruption tint is applied inside, so the green moon tints the already corrupted
            // colour.
            cir.setReturnValue(GreenMoonClient.tintSky(CorruptionTint.tintSky(cir.getReturnValue())));
        }
    }
}
