/*
 * Hooks the fog renderer just before it calls RenderSystem.clearColor and rewrites the three
 * static fog colour components in place. The corruption tint runs first and the green moon tint
 * second, so the moon works on the colour already tinted by corruption. A null result from either
 * tint leaves the colour as it was for that step.
 */
package com.lannelio.mixin.client;

import com.lannelio.client.moon.CorruptionTint;
import com.lannelio.client.moon.GreenMoonClient;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fog colour: corruption tint, then the green moon, before the colour is applied. */
@Mixin(class_758.class)
public abstract class FogColorMixin {
    /**
     * The three colour components are shadowed. Each tint receives them in the order field_4034,
     * field_4033, field_4032, and the returned array is written back in that same order.
     */
    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    @Inject(method = "method_3210", at = @At(value = "INVOKE",
            target = "Lcom/mojang/blaze3d/systems/RenderSystem;clearColor(FFFF)V"))
    private static void lannelio$tintFog(class_4184 camera, float partialTick, class_638 level, int viewDistance,
                                         float darken, CallbackInfo ci) {
        float[] c = CorruptionTint.tintFog(field_4034, field_4033, field_4032);
        if (c != null) { field_4034 = c[0]; field_4033 = c[1]; field_4032 = c[2]; }
        // Reads the fields after the first tint wrote them, so the two tints stack rather than
        // each starting from the original colour.
        c = GreenMoonClient.tintFog(field_4034, field_4033, field_4032);
        if (c != null) { field_4034 = c[0]; field_4033 = c[1]; field_4032 = c[2]; }
    }
}
