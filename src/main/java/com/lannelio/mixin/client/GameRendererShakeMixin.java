package com.lannelio.mixin.client;

import com.lannelio.client.fx.CameraShake;

import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies {@link CameraShake} to the pose at the start of the targeted
 * render method. */
@Mixin(class_757.class)
public abstract class GameRendererShakeMixin {

    /**
     * Runs at HEAD so the shake is applied to the pose before anything in the method draws with
     * it.
     */
    @Inject(method = "method_3198", at = @At("HEAD"))
    private void lannelio$shake(class_4587 pose, float partialTick, CallbackInfo ci) {
        // The partial tick is passed through unchanged.
        CameraShake.apply(pose, partialTick);
    }
}
