/*
 * Changes the texture argument of the sky renderer's setShaderTexture call. When that texture is
 * the one in field_4098 and GreenMoonClient.blend() is above zero, GREEN_MOON is bound instead.
 */
package com.lannelio.mixin.client;

import com.lannelio.client.moon.GreenMoonClient;

import net.minecraft.class_2960;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** During a green moon the sky draws the green moon texture in place of the vanilla phases. */
@Mixin(class_761.class)
public abstract class MoonTextureMixin {
    @Shadow @Final private static class_2960 field_4098;

    @ModifyArg(method = "method_3257", at = @At(value = "INVOKE",
            target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/class_2960;)V"), index = 1)
    private class_2960 lannelio$greenMoon(class_2960 texture) {
        // Any other texture bound in the same method passes through. A blend of exactly 0 also
        // keeps the usual texture.
        return texture.equals(field_4098) && GreenMoonClient.blend() > 0F ? GreenMoonClient.GREEN_MOON : texture;
    }
}
